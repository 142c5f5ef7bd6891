/*
 * Serves GET /cache/clear, which tells the injected cache factory to clear its caches and then
 * answers true. The factory is the only state, supplied once through the constructor.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.matching.cache.ICacheFactory;
import com.telrenor.athena.base.dto.GenericResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cache")
public class CacheController {

    private final ICacheFactory cacheFactory;

    /**
     * Clear cache.
     */
    @GetMapping("/clear")
    public GenericResponseDto<Boolean> clearCache() {
        // The clear runs before the reply is built, so an exception here reaches the caller
        // instead of a true response.
        cacheFactory.clearCache();
        return new GenericResponseDto<>(Boolean.TRUE);
    }

    @Autowired
    public CacheController(final ICacheFactory cacheFactory) {
        this.cacheFactory = cacheFactory;
    }
}
