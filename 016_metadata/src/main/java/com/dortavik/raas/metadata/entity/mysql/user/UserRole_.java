/*
 * Static metamodel for UserRole, exposing the role id and the owning user for typed Criteria
 * queries and joins.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserRole.class)
public abstract class UserRole_ extends BaseEntity_ {

    /**
     * This is the value that User.isUserRole compares against a role enum's code.
     */
    public static volatile SingularAttribute<UserRole, Integer> userRoleId;
    public static volatile SingularAttribute<UserRole, User> user;

}
