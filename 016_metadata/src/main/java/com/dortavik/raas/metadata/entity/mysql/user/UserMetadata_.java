/*
 * Static metamodel for UserMetadata, letting Criteria queries filter by id, company or site with
 * typed attributes. Create and update attributes come from AbstractCreateUpdateEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.AbstractCreateUpdateEntity_;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserMetadata.class)
public abstract class UserMetadata_ extends AbstractCreateUpdateEntity_ {

    public static volatile SingularAttribute<UserMetadata, Integer> companyId;
    public static volatile SingularAttribute<UserMetadata, Integer> companySiteId;
    public static volatile SingularAttribute<UserMetadata, Integer> id;

}
