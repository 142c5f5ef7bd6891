/*
 * Company document kinds, POD with code 0 and INVOICE with code 10. They are converted to and from
 * those codes for both JSON and EnumConvertable.
 */
package com.dortavik.raas.metadata.enums.company;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.base.utils.EnumMapper;

import java.util.function.Function;

public enum CompanyDocumentType implements EnumConvertable<CompanyDocumentType>{
    POD(0,"POD"),
    INVOICE(10,"INVOICE");

    /**
     * A lookup function built once from each constant's getCode; both code lookups in this enum
     * use it.
     */
    private static final Function<Integer, CompanyDocumentType> lookupByCodeFunc =
            EnumMapper.lookupMap(CompanyDocumentType.class, CompanyDocumentType::getCode);

    /**
     * Jackson deserialises a JSON integer through this method, so 10 becomes INVOICE.
     */
    @JsonCreator
    public static CompanyDocumentType findByCode(Integer code) {
        return lookupByCodeFunc.apply(code);
    }

    @Override
    public CompanyDocumentType getByCode(Integer code) {
        return findByCode(code);
    }

    private Integer code;
    private String value;
    public String getValue() {
        return value;
    }
    CompanyDocumentType(Integer code, String value){
        this.code = code;
        this.value = value;
    }

    /**
     * The serialised form is this code rather than the name, so code values must stay stable once
     * data has been written.
     */
    @JsonValue
    public Integer getCode() {
        return this.code;
    }

}
