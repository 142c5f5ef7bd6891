/*
 * Company attributes with codes 1 to 3 that EnumConvertable can resolve by code. Unlike the other
 * code-based enums here, it has no Jackson annotations, so JSON uses the constant names.
 */
package com.dortavik.raas.metadata.enums.company;

import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.base.utils.EnumMapper;

import java.util.function.Function;

public enum CompanyProperty implements EnumConvertable<CompanyProperty>{
    GSTIN(1), PAN(2), ADDRESS(3);


    /**
     * Built at class initialisation from getCode; findByCode and getByCode both route through it.
     */
    private static final Function<Integer, CompanyProperty> lookupByCodeFunc =
            EnumMapper.lookupMap(CompanyProperty.class, CompanyProperty::getCode);



    public static CompanyProperty findByCode(Integer code) {
        return lookupByCodeFunc.apply(code);
    }

    @Override
    public CompanyProperty getByCode(Integer code) {
        return findByCode(code);
    }

    private Integer code;

    public Integer getCode() {
        return this.code;
    }

    CompanyProperty() {

    }

    /**
     * Every constant is declared with a code, so each of the three has its code set through this
     * constructor.
     */
    CompanyProperty(Integer code) {
        this.code = code;
    }
}
