/*
 * Static metamodel for User, with audit attributes from BaseAuditableEntity_. Criteria queries use
 * these typed handles to filter users by contact fields or system and to join to their roles.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.enums.UserSystem;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(User.class)
public abstract class User_ extends BaseAuditableEntity_ {

    /**
     * The role collection is declared as a SetAttribute rather than a SingularAttribute, so
     * Criteria code can join through it to reach UserRole_ attributes.
     */
    public static volatile SetAttribute<User, UserRole> userRoles;

    public static volatile SingularAttribute<User, String> phoneNumber;
    public static volatile SingularAttribute<User, UserSystem> userSystem;
    public static volatile SingularAttribute<User, String> name;
    public static volatile SingularAttribute<User, String> email;

}
