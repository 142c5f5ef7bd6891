// Stand-in for the distributed library's lock namespaces.
package com.dortavik.distributed.enums;

public enum LockNamespace {
  SCHEDULE_TASK
}
