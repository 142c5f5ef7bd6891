/*
 * Prebuilt Jackson JavaType constants from the default TypeFactory, made once and shared, so
 * callers can name a plain Object or a List of DocumentDto.
 */
package com.dortavik.raas.metadata.client.constants;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dortavik.raas.metadata.dtos.DocumentDto;
import lombok.experimental.UtilityClass;

import java.util.List;

@UtilityClass
public class RaasMetadataResponseJavaTypes {

  public static final TypeFactory TYPE_FACTORY = TypeFactory.defaultInstance();

  public static final JavaType OBJECT = TYPE_FACTORY.constructType(Object.class);

  /**
   * A List.class literal alone loses the DocumentDto element type to erasure, so the collection
   * type is built explicitly.
   */
  public static final JavaType LIST_DOCUMENT_DTO = TYPE_FACTORY.constructCollectionType(List.class, DocumentDto.class);

}
