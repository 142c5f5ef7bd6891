/*
 * Declares creating and verifying a pilot trip's handshake and reading its QR code and pass
 * phrase.
 */
package com.dortavik.raas.relay.service;

import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;

public interface HandshakeService {

  void createHandshake(PilotTrip pilotTrip);

  boolean verifyHandshake(String tripId, PilotTrip pilotTrip);

  String getQRCode(PilotTrip pilotTrip);

  String getPassPhrase(PilotTrip pilotTrip);

}
