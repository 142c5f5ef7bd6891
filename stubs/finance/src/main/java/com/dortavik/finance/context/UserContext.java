// Stand-in for the finance library's per-thread user context: the services clear it when a request ends.
package com.dortavik.finance.context;

public final class UserContext {

  private static final ThreadLocal<UserContext> CONTEXT = new ThreadLocal<>();

  private UserContext() {
  }

  public static void clear() {
    CONTEXT.remove();
  }
}
