/*
 * Reads and writes dynamic properties over HTTP under /dynamic-property. Keys are bound to the
 * DynamicPropertyKey enum, so Spring rejects any unknown name before either method runs. Both
 * endpoints use key.name() as the stored key, which means a value written by the POST is the one
 * the GET reads back.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.common.service.DynamicPropertyService;
import com.dortavik.raas.matching.enums.DynamicPropertyKey;
import com.dortavik.raas.matching.service.DynamicPropertyHelperService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dynamic-property")
public class DynamicPropertyController {

    private final DynamicPropertyService dynamicPropertyService;
    private final DynamicPropertyHelperService dynamicPropertyHelperService;

    /**
     * Get dynamic property.
     */
    @GetMapping("")
    public GenericResponseDto<String> getDynamicProperty(
            @RequestParam("key") DynamicPropertyKey key) {
        // Asks for the value as a String and passes the key's default to the service. If the
        // Optional still comes back empty, the same default is used, so the reply never carries an
        // empty value for a key that has a default.
        return new GenericResponseDto<>(dynamicPropertyService.getDynamicProperty(key.name(),
                String.class, key.getDefaultValue()).orElse(key.getDefaultValue()));
    }

    /**
     * Add or update dynamic property.
     */
    @PostMapping("")
    public GenericResponseDto<Boolean> upsertDynamicProperty(
            @RequestParam("key") DynamicPropertyKey key,
            @RequestParam("value") String value) {
        // Stores the raw string under the enum constant's name with no check against the key's
        // expected form. The reply is true whenever the upsert returns without throwing.
        dynamicPropertyService.upsertDynamicProperty(key.name(), value);
        return new GenericResponseDto<>(Boolean.TRUE);
    }

    @Autowired
    public DynamicPropertyController(final DynamicPropertyService dynamicPropertyService,
                                     final DynamicPropertyHelperService dynamicPropertyHelperService) {
        this.dynamicPropertyService = dynamicPropertyService;
        this.dynamicPropertyHelperService = dynamicPropertyHelperService;
    }
}
