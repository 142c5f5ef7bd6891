package com.dortavik.raas.relay.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

/**
 * QR codes for the handshake between pilots.
 */
public final class QrUtils {

  private QrUtils() {
  }

  /**
   * A size x size PNG of the text's QR code, Base64 encoded.
   */
  public static String createQRImage(String text, int size) throws IOException, WriterException {
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    MatrixToImageWriter.writeToStream(matrix, "png", out);
    return Base64.getEncoder().encodeToString(out.toByteArray());
  }
}
