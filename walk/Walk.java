/*
 * Helper of the README's walk ("Walk through all six services"): what curl cannot do by itself.
 * Run with Java's source launcher and jars from ~/.m2 (the build puts them there):
 *   java -cp "$WALK_CP" walk/Walk.java event <EVENT_NAME> <ENTITY_NAME> '<payload json>'
 *       publishes one event envelope on raas.communication.sink (127.0.0.1:9092), as the outside producers would
 *   java -cp "$WALK_CP" walk/Walk.java sheet <file.xls> '<header,...>' '<row,...>'...
 *       writes a one-sheet Excel file for metadata's onboarding upload (POST /user/entity/{OWNER|VEHICLE|PILOT})
 */
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.UUID;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Walk {

  public static void main(String[] args) throws Exception {
    if ("event".equals(args[0])) {
      event(args[1], args[2], args[3]);
    } else {
      sheet(args);
    }
  }

  private static void event(String eventName, String entityName, String payload) throws Exception {
    String envelope = String.format("{\"eventName\":\"%s\",\"entityName\":\"%s\",\"eventTimestamp\":%d,"
        + "\"eventUID\":\"%s\",\"payload\":\"%s\"}", eventName, entityName, System.currentTimeMillis(),
        UUID.randomUUID(), payload.replace("\\", "\\\\").replace("\"", "\\\""));
    Properties props = new Properties();
    props.put("bootstrap.servers", "127.0.0.1:9092");
    props.put("key.serializer", StringSerializer.class.getName());
    props.put("value.serializer", StringSerializer.class.getName());
    try (KafkaProducer<String, String> producer = new KafkaProducer<>(props)) {
      producer.send(new ProducerRecord<>("raas.communication.sink", envelope)).get();
    }
    System.out.println(envelope);
  }

  private static void sheet(String[] args) throws Exception {
    try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(args[1])) {
      Sheet sheet = workbook.createSheet();
      for (int r = 2; r < args.length; r++) {
        Row row = sheet.createRow(r - 2);
        String[] cells = args[r].split(",", -1);
        for (int c = 0; c < cells.length; c++) {
          row.createCell(c).setCellValue(cells[c]);
        }
      }
      workbook.write(out);
    }
  }
}
