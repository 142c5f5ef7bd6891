/*
 * Empty Spring configuration class that declares no beans or settings.
 */
package com.dortavik.raas.supply.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class FCMConfig {
}
