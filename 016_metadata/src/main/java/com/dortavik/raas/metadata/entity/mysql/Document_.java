/*
 * JPA static metamodel for Document, letting criteria queries name its attributes with type
 * checking instead of by string. The persistence provider fills each static field when the
 * persistence unit starts, and inherited audit attributes come from BaseAuditableEntity_.
 */
package com.dortavik.raas.metadata.entity.mysql;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity_;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.entity.mysql.user.PaymentDetails;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentStatus;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Document.class)
public abstract class Document_ extends BaseAuditableEntity_ {
	/**
	 * Each field stays null until the provider initialises it, and a field whose name does not
	 * match a Document field is left null.
	 */
	public static volatile SingularAttribute<Document, Address> address;
	public static volatile SingularAttribute<Document, String> backFileName;
	public static volatile SingularAttribute<Document, DocumentType> documentType;
	public static volatile SingularAttribute<Document, String> documentNumber;
	public static volatile SingularAttribute<Document, EntityType> entityType;
	public static volatile SingularAttribute<Document, String> backFileHash;
	public static volatile SingularAttribute<Document, DocumentCategory> documentCategory;
	public static volatile SingularAttribute<Document, Integer> entityId;
	public static volatile SingularAttribute<Document, String> frontFileName;
	public static volatile SingularAttribute<Document, DocumentStatus> documentStatus;
	public static volatile SingularAttribute<Document, String> frontFileHash;
	public static volatile SingularAttribute<Document, PaymentDetails> paymentDetails;
}
