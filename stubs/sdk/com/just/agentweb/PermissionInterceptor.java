/*
 * Stand-in for the AgentWeb library, which no registry here serves: asked before a page is given
 * a permission; true means the app intercepted it and the page is refused.
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
