/*
 * Two plain constants naming the languages this code can tell apart.
 */
package com.dortavik.raas.relay.enums;

public enum Language {
  ENGLISH,
  HINDI
}
