/*
 * Three status values a charge can take: pending, rejected or approved.
 */
package com.dortavik.raas.billing.enums;

public enum ChargeStatus {
  PENDING,
  REJECTED,
  APPROVED
}
