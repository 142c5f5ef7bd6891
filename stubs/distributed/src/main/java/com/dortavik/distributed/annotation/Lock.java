// Stand-in for the distributed library's lock declaration: namespace plus a SpEL template key over #args.
package com.dortavik.distributed.annotation;

import com.dortavik.distributed.enums.LockNamespace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Lock {

  LockNamespace ns();

  /** Template such as "#{#args[0].orderBookingId}", evaluated against the method arguments. */
  String key();
}
