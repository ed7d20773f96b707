package cn.com.norronix.jiashan;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name is prefixed with the application id, cn.com.norronix.jiashan.
     */
    public static final String JPUSH_MESSAGE = "cn.com.norronix.jiashan.permission.JPUSH_MESSAGE";
  }
}
