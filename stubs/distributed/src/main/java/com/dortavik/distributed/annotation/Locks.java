// Stand-in for the distributed library's annotation: the method runs while holding every listed lock.
package com.dortavik.distributed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Locks {

  Lock[] value();
}
