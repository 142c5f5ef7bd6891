/*
 * Lists Address's persistent attributes as typed metamodel handles for JPA Criteria queries, so a
 * query can refer to Address_.city instead of the string "city". The JPA provider assigns these
 * static fields when the persistence unit starts, and they are null before that. Inherited
 * attributes such as the id come through BaseEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity_;
import com.dortavik.raas.metadata.enums.AddressType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.TdsScheme;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Address.class)
public abstract class Address_ extends BaseEntity_ {

	/**
	 * The provider binds each field by name to the Address attribute of the same name, so a field
	 * here must be renamed along with its entity field.
	 */
	public static volatile SingularAttribute<Address, String> pincode;
	public static volatile SingularAttribute<Address, TdsScheme> tdsScheme;
	public static volatile SingularAttribute<Address, String> googlePlaceId;
	public static volatile SingularAttribute<Address, String> city;
	public static volatile SingularAttribute<Address, EntityType> entityType;
	public static volatile SingularAttribute<Address, AddressType> addressType;
	public static volatile SingularAttribute<Address, Double> latitude;
	public static volatile SingularAttribute<Address, Integer> entityId;
	public static volatile SingularAttribute<Address, String> gstin;
	public static volatile SingularAttribute<Address, String> district;
	public static volatile SingularAttribute<Address, String> addressLine1;
	public static volatile SingularAttribute<Address, String> stateCode;
	public static volatile SingularAttribute<Address, String> addressLine2;
	public static volatile SingularAttribute<Address, String> state;
	public static volatile SingularAttribute<Address, String> landmark;
	public static volatile SingularAttribute<Address, Double> longitude;

}
