/*
 * Catalogs the documents that can attach to an order. Each has an integer code, a type key, a
 * display description, a sort position and two requirement flags. The code is the identity used
 * for conversion. Jackson serializes a constant as its code via @JsonValue and resolves it back
 * via the @JsonCreator findByCode. EnumConvertable reaches the same lookup through getByCode. The
 * lookup function is built from getCode after every constant exists.
 */
package com.dortavik.raas.order.metadata.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum OrderDocumentType implements EnumConvertable<OrderDocumentType> {
    /**
     * Codes are neither contiguous nor in declaration order (1 to 6, 9 to 16, 20, 21). Lookups go
     * by code, so a new constant should take a code not already listed.
     */
    EPOD(1, "EPOD", "e-Pod", 20, false, true),
    
    EWAYBILL(2, "EWAY_BILL", "e-Way Bill", 30, true, false),
    
    CONSIGNMENT_INVOICE(10, "CONSIGNMENT_INVOICE", "Consignment Note", 31, false, false),
    
    LR(3, "LR", "LR", 10, true, false),
    
    /**
     * Sort positions differ from codes. LR (10) sorts before EPOD (20), POD (23) and EWAYBILL
     * (30), and INVOICE (51) sorts after FINAL_INVOICE (50).
     */
    INVOICE(4, "INVOICE", "Invoice", 51, false, false),
    
    PROFORMA_INVOICE(5, "PROFORMA_INVOICE", "Proforma Invoice", 40, false, false),
    
    CANCELLATION_INVOICE(15, "CANCELLATION_INVOICE", "Cancellation Invoice", 45, false, false),
    
    FINAL_INVOICE(6, "FINAL_INVOICE", "Final Invoice", 50, false, false),
    
    POD(16, "POD", "Pod", 23, false, false),
    
    TDS_DECLARATION(9, "TDS_DECLARATION", "TDS Declaration", 60, false, false),
    
    AUTO_CN(11, "AUTO_CN", "Credit Note", 70, false, false),

    AUTO_DN(12, "AUTO_DN", "Debit Note", 75, false, false),
  
    /**
     * Descriptions repeat: both credit notes read Credit Note and both debit notes read Debit
     * Note. The description alone therefore cannot tell AUTO_CN from MANUAL_CN.
     */
    MANUAL_CN(13, "MANUAL_CN", "Credit Note", 80, false, false),

    MANUAL_DN(14, "MANUAL_DN", "Debit Note", 85, false, false),
    
    MATERIAL_INVOICE(20, "MATERIAL_INVOICE", "Material Invoice", 86, false, false),

    BILL_OF_SUPPLY(21, "BILL_OF_SUPPLY", "Bill of supply", 87, false, false),  

    ;
    
    private static final Function<Integer, OrderDocumentType> lookupByCodeFunc =
        EnumMapper.lookupMap(OrderDocumentType.class, OrderDocumentType::getCode);
    
    @JsonCreator
    public static OrderDocumentType findByCode(final Integer code) {
        return lookupByCodeFunc.apply(code);
    }
    
    @Override
    public OrderDocumentType getByCode(final Integer code) {
        return findByCode(code);
    }
    
    private Integer code;
    
    private String  type;
    
    private String  description;

    /**
     * Position used for ordering, independent of code; lower values come first if sorted
     * ascending.
     */
    private int     order;
    
    /**
     * True only for EWAYBILL and LR.
     */
    private boolean requireAtLoadingEnd;

    /**
     * True only for EPOD.
     */
    private boolean requireAtTripClose;
    
    public String getType() { return this.type; }
    
    public String getDescription() { return this.description; }
    
    public int getOrder() { return this.order; }
    
    public boolean isRequireAtLoadingEnd() { return this.requireAtLoadingEnd; }
    
    public boolean isRequireAtTripClose() { return this.requireAtTripClose; }
    
    private OrderDocumentType(final Integer code, final String type, final String description, final int order,
                              final boolean requireAtLoadingEnd,final boolean requireAtTripClose) {
        this.code = code;
        this.type = type;
        this.description = description;
        this.order = order;
        this.requireAtLoadingEnd = requireAtLoadingEnd;
        this.requireAtTripClose = requireAtTripClose;
    }
    
    @JsonValue
    public Integer getCode() {
        return this.code;
    }
    
}
