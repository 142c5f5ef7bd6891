/*
 * Base for integration tests that start the metadata app on a random port with the local profile
 * and drive it in-process through MockMvc. send builds a request with the auth headers, an
 * optional userId header and an optional JSON body, and call parses the reply. get, post, put and
 * upload wrap those two. newUser, createCompany and companyRequest make test data from the random
 * phone and pan helpers.
 */
package com.dortavik.raas.metadata;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

import com.dortavik.raas.metadata.app.RaasMetadataApp;
import com.dortavik.raas.metadata.config.PropertySourceConfig;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The whole metadata app against MariaDB (database raas_metadata_test); requests carry the
 * Service-key and Context headers that HeaderUtils builds.
 */
@SpringBootTest(
    classes = {RaasMetadataApp.class, PropertySourceConfig.class},
    webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_metadata_test?createDatabaseIfNotExist=true&useSSL=false",
        "awsParameterStorePropertySource.enabled=false",
        "service.auth.path=" + MetadataTestBase.KEY,
        "raas.client.token=" + MetadataTestBase.KEY})
@AutoConfigureMockMvc
@ActiveProfiles("local")
public abstract class MetadataTestBase {

  // One value is used as the service.auth.path and raas.client.token properties and as the key
  // given to HeaderUtils, so requests and app settings share it.
  static final String KEY = "test-key";

  static final ObjectMapper JSON = new ObjectMapper();

  @Autowired
  protected MockMvc mockMvc;

  @Autowired
  protected JdbcTemplate jdbcTemplate;

  @Autowired
  private HeaderUtils headerUtils;

  /** The request with the Service-key and Context headers. */
  MockHttpServletRequestBuilder withKey(MockHttpServletRequestBuilder request) {
    // getAuthenticationHeaders yields header name and value pairs, and each pair is added to the
    // request.
    headerUtils.getAuthenticationHeaders(KEY).forEach(request::header);
    return request;
  }

  MockHttpServletRequestBuilder send(HttpMethod method, String path, Integer userId, String body) {
    MockHttpServletRequestBuilder request = withKey(request(method, path));
    // The userId header is sent only when an id is given. Tests pass null for calls made without a
    // user.
    if (userId != null) {
      request.header("userId", userId);
    }
    // The JSON content type is set only together with a body, so GET requests carry none.
    return body == null ? request : request.contentType(MediaType.APPLICATION_JSON).content(body);
  }

  /** The JSON reply of a request, whatever its HTTP status. */
  JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
    // The status is not checked, so error replies are parsed as well and tests can read their
    // message. The body is decoded as UTF-8.
    return JSON.readTree(mockMvc.perform(request).andReturn().getResponse()
        .getContentAsString(StandardCharsets.UTF_8));
  }

  JsonNode get(String path, Integer userId) throws Exception {
    return call(send(HttpMethod.GET, path, userId, null));
  }

  JsonNode post(String path, Integer userId, String body) throws Exception {
    return call(send(HttpMethod.POST, path, userId, body));
  }

  JsonNode put(String path, Integer userId, String body) throws Exception {
    return call(send(HttpMethod.PUT, path, userId, body));
  }

  /** POSTs an Excel sheet whose first row is the header, as the multipart field excelInputFile. */
  JsonNode upload(String path, String... rows) throws Exception {
    XSSFWorkbook workbook = new XSSFWorkbook();
    XSSFSheet sheet = workbook.createSheet();
    for (int r = 0; r < rows.length; r++) {
      XSSFRow row = sheet.createRow(r);
      // Limit -1 keeps trailing empty fields, so a row ending in commas keeps its column
      // positions. A cell value cannot itself contain a comma.
      String[] cells = rows[r].split(",", -1);
      for (int c = 0; c < cells.length; c++) {
        // Empty fields leave the cell uncreated, and every written cell holds text.
        if (!cells[c].isEmpty()) {
          row.createCell(c).setCellValue(cells[c]);
        }
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    workbook.write(out);
    // Uploads carry the auth headers but no userId header, and the file part has no content type
    // of its own.
    return call(withKey(multipart(path)
        .file(new MockMultipartFile("excelInputFile", "sheet.xlsx", null, out.toByteArray()))));
  }

  static String phone() {
    // Always ten digits starting with 9: 9,000,000,000 plus a value from 0 to 999,999,998 lies
    // between 9000000000 and 9999999998.
    return String.valueOf(9_000_000_000L + ThreadLocalRandom.current().nextLong(999_999_999L));
  }

  /** A PAN nobody has used yet: five letters, four digits, a letter. */
  static String pan() {
    StringBuilder pan = new StringBuilder();
    ThreadLocalRandom random = ThreadLocalRandom.current();
    for (int i = 0; i < 5; i++) {
      pan.append((char) ('A' + random.nextInt(26)));
    }
    // 1000 plus 0 to 8999 always gives four digits, so a result looks like ABCDE1234K.
    return pan.append(1000 + random.nextInt(9000)).append('K').toString();
  }

  /** A new demand user (POST /user/create_company); gives its id. */
  int newUser(String name, String phone) throws Exception {
    // The id is read from data.id, and asInt gives 0 when the reply has none.
    return post("/user/create_company", null, "{\"name\":\"" + name + "\",\"phoneNumber\":\"" + phone
        + "\",\"emailId\":\"" + name.toLowerCase() + "@acme.in\"}").path("data").path("id").asInt();
  }

  /** Company creation for the user (POST /company/create) with a GSTIN holding the given PAN. */
  JsonNode createCompany(int userId, String pan) throws Exception {
    return post("/company/create", userId, companyRequest(pan));
  }

  static String companyRequest(String pan) {
    // The GSTIN is sent lower case as 29, the PAN and 1z5, with state code 29 and a Bengaluru
    // address labelled HQ. The tests assert these values back.
    return "{\"name\":\"Asha Rao\",\"emailId\":\"asha@acme.in\","
        + "\"companyRegistrationType\":0,\"gstin\":\"29" + pan.toLowerCase() + "1z5\",\"companyName\":"
        + "\"Acme Logistics\",\"label\":\"HQ\",\"address\":{\"addressLine1\":\"12 MG Road\",\"city\":"
        + "\"Bengaluru\",\"state\":\"Karnataka\",\"stateCode\":\"29\",\"pincode\":\"560001\","
        + "\"latitude\":12.97,\"longitude\":77.59},\"tdsPercent\":2.0}";
  }
}
