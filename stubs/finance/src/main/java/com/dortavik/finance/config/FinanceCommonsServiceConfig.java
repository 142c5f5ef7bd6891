// Stand-in for the finance library's own Spring configuration; the apps only exclude it from their scans.
package com.dortavik.finance.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class FinanceCommonsServiceConfig {
}
