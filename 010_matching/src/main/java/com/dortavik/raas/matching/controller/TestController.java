/*
 * Declares a REST controller that maps no requests; Spring still creates it and injects a
 * SupplyMatchingService into its private field.
 */
package com.dortavik.raas.matching.controller;

import com.dortavik.raas.matching.client.service.SupplyMatchingService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TestController  {
  private static final Logger log = LoggerFactory.getLogger(TestController.class);


  @Autowired
  private SupplyMatchingService supplyMatchingService;


}
