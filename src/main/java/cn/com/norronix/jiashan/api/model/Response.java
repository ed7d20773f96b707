/*
 * Generic reply envelope; the no-arg constructor serves deserialization, and the other builds a
 * reply in code.
 */
package cn.com.norronix.jiashan.api.model;

/**
 * 接口返回的统一结构：{"success": bool, "message": string, "body": T}
 */
public class Response<T> {
    public boolean success;
    public String message;
    public T body;

    public Response() {
    }

    public Response(boolean success, String message, T body) {
        this.success = success;
        this.message = message;
        this.body = body;
    }
}
