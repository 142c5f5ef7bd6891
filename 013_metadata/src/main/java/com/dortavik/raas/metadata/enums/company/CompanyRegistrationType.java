/*
 * Company registration states with codes 0, 500 and 1000, each with a display name. Jackson and
 * EnumConvertable both convert through the integer code.
 */
package com.dortavik.raas.metadata.enums.company;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.base.utils.EnumMapper;

import java.util.function.Function;

public enum CompanyRegistrationType implements EnumConvertable<CompanyRegistrationType>{

    REGISTERED(0,"Registered"),
    EXEMPTED(500,"Exempted"),
    UNREGISTERED(1000,"Unregistered");

    /**
     * Created once from each constant's getCode; every code-based lookup in this enum uses it.
     */
    private static final Function<Integer, CompanyRegistrationType> lookupByCodeFunc =
            EnumMapper.lookupMap(CompanyRegistrationType.class, CompanyRegistrationType::getCode);

    /**
     * Turns a JSON integer into a constant, so 500 gives EXEMPTED.
     */
    @JsonCreator
    public static CompanyRegistrationType findByCode(Integer code) {
        return lookupByCodeFunc.apply(code);
    }

    /**
     * The instance variant that EnumConvertable demands; it ignores the receiver and delegates to
     * findByCode.
     */
    @Override
    public CompanyRegistrationType getByCode(Integer code) {
        return findByCode(code);
    }

    private Integer code;
    private String displayName;
    public String getDisplayName() {
        return displayName;
    }
    CompanyRegistrationType(Integer code, String displayName){
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * The code, not the display name, is what gets written to JSON, so UNREGISTERED serialises as
     * 1000.
     */
    @JsonValue
    public Integer getCode() {
        return this.code;
    }

}
