/*
 * Issues and checks the handshake for a pilot trip. createHandshake draws a random four-digit key,
 * stores it both as the passphrase and as a QR image, and saves it against the trip. The three
 * read methods each load the trip's active handshake and compare or return one of its values, so
 * createHandshake must have run for that trip first.
 */
package com.dortavik.raas.relay.service.impl;

import com.google.zxing.WriterException;
import com.dortavik.raas.relay.entity.mysql.section.Handshake;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.repository.mysql.HandshakeRepository;
import com.dortavik.raas.relay.service.HandshakeService;
import com.dortavik.raas.relay.utils.QrUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class HandshakeServiceImpl implements HandshakeService {

  private static final Logger log = LoggerFactory.getLogger(HandshakeServiceImpl.class);

  private final HandshakeRepository handshakeRepository;

  @Override
  public void createHandshake(PilotTrip pilotTrip) {
    Handshake handshake;

    // nextInt(10000) yields 0 to 9999 and %04d zero-pads it, so 42 becomes "0042" and every key is
    // exactly four characters long.
    Random rand = new SecureRandom();
    String key = String.format("%04d", rand.nextInt(10000));
    try {
      // The passphrase and the QR are built from the same key, so a pilot can complete the
      // handshake by scanning the QR or by typing the passphrase.
      handshake =
          Handshake.builder()
              .passphrase(key)
              .qr(QrUtils.createQRImage(key, 150))
              .pilotTrip(pilotTrip)
              .build();
    } catch (IOException | WriterException e) {
      // The QR failure is logged with its cause and rethrown as RaasRelayException, so no
      // handshake is saved without a QR.
      log.error("Error occurred in generating QR ",e);
      throw new RaasRelayException("Failed to generate handshake");
    }
    handshakeRepository.save(handshake);
  }

  @Override
  public boolean verifyHandshake(String key, PilotTrip pilotTrip) {
    Handshake handshake = handshakeRepository.findByPilotTripAndIsActiveIsTrue(pilotTrip);

    // This is an exact string match against the stored passphrase, so a null key or "42" in place
    // of "0042" returns false.
    return handshake.getPassphrase().equals(key);
  }

  @Override
  public String getQRCode(PilotTrip pilotTrip) {
    return handshakeRepository.findByPilotTripAndIsActiveIsTrue(pilotTrip).getQr();
  }

  @Override
  public String getPassPhrase(PilotTrip pilotTrip) {
    return handshakeRepository.findByPilotTripAndIsActiveIsTrue(pilotTrip).getPassphrase();
  }
}
