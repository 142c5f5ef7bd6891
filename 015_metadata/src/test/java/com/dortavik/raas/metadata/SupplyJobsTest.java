/*
 * Drives the metadata service's user, onboarding, document, vehicle, config and client endpoints
 * end to end, through the request helpers, mockMvc and jdbcTemplate inherited from
 * MetadataTestBase. Each test draws its phone numbers from phone() instead of fixed values and
 * reads answers through their data, response, message or code fields. Some steps write rows
 * directly with SQL to reach states that no call here produces, such as a deactivated user or a
 * vehicle tied to a lane. S3 is a Mockito mock, and the three clients work only after
 * registerWebServiceUrl points them at this server's own port.
 */
package com.dortavik.raas.metadata;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.endsWith;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.dortavik.finance.service.s3.IS3Service;
import com.dortavik.raas.metadata.client.service.CompanyClient;
import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.client.service.VehicleUnavailableClient;
import com.dortavik.raas.metadata.dtos.VehicleUnavailableDto;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.InputStream;
import java.net.URL;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The user, supply onboarding, document, vehicle, config and self-test jobs.
 */
class SupplyJobsTest extends MetadataTestBase {

  /**
   * Column header for the owner sheet passed to upload; each row given with it holds eleven
   * comma-separated cells in this order, and empty cells leave a field unset.
   */
  private static final String OWNERS = "name,email,phoneNumber,companyName,ownerType,gstRegistered,line1,city,"
      + "pincode,addressType,tdsScheme";
  /**
   * Column header for the vehicle sheet: fourteen cells, ending with the owner's phone, which must
   * belong to an owner already onboarded.
   */
  private static final String VEHICLES = "number,vehicleType,bodyType,make,model,gvw,payload,length,width,height,"
      + "pilotName,pilotPhoneNumber,pilotEmail,ownerPhoneNumber";

  /** The S3 upload of the finance library; the stand-in server is not part of a test run. */
  @MockBean
  private IS3Service s3Service;

  /**
   * Used only after registerWebServiceUrl has been called in the same test to point it at this
   * server.
   */
  @Autowired
  private CompanyClient companyClient;

  @Autowired
  private VehicleClient vehicleClient;

  @Autowired
  private VehicleUnavailableClient vehicleUnavailableClient;

  /**
   * Random port of the embedded server, used to build the URLs the clients call back into.
   */
  @LocalServerPort
  private int port;

  @Test
  void usersAreCreatedFoundUpdatedAndBannedOnesRefused() throws Exception {
    // The same phone is reused below because /user/info, /user/get and create_company all look the
    // user up by phone and user system.
    String phone = phone();
    int user = newUser("Usha", phone);

    // The second argument of these helpers carries the acting user; null here because the lookup
    // goes by the phone in the body.
    JsonNode info = post("/user/info", null, "{\"phoneNumber\":\"" + phone + "\",\"userSystem\":\"DEMAND\"}");
    assertThat(info.path("data").path("userRoleTypeEnumList").toString()).isEqualTo("[\"TRAFFIC\"]");
    assertThat(post("/user/get", null, "{\"phoneNumber\":\"" + phone + "\",\"userSystem\":\"DEMAND\"}")
        .path("data").path("userId").asInt()).isEqualTo(user);
    // The body has no id, so the update reaches this user only through the second argument, as the
    // name returned shows.
    assertThat(put("/user", user, "{\"username\":\"Usha R\",\"email\":\"ushar@acme.in\"}").path("data")
        .path("userDto").path("name").asText()).isEqualTo("Usha R");
    assertThat(get("/user/auth-details", user).path("data").path("userDto").path("emailId").asText())
        .isEqualTo("ushar@acme.in");
    // /user/detail takes a JSON array of user ids; a user made by newUser has role code 1 and no
    // company yet.
    assertThat(post("/user/detail", null, "[" + user + "]").path("data").get(0).toString())
        .contains("\"role\":[1]", "\"companyId\":null");
    // A second create_company for a phone that already has a user reports alreadyExistent instead
    // of making another user.
    assertThat(post("/user/create_company", null, "{\"name\":\"Usha\",\"phoneNumber\":\"" + phone + "\"}")
        .path("data").path("alreadyExistent").asBoolean()).isTrue();

    // Clears the is_active column mapped by BaseEntity, which the active-only lookups then skip,
    // so the same call now answers "User Banned".
    jdbcTemplate.update("update user set is_active = 0 where id = ?", user);
    assertThat(post("/user/create_company", null, "{\"name\":\"Usha\",\"phoneNumber\":\"" + phone + "\"}")
        .path("message").asText()).isEqualTo("User Banned");
  }

  @Test
  void ownersVehiclesAndPilotsAreOnboardedFromExcelAndListed() throws Exception {
    String owner = phone();
    String pilot = phone();
    String number = "KA" + phone();

    // Two rows: a valid owner and a row with only a phone, so one row succeeds and the other is
    // listed in errorList.
    JsonNode owners = upload("/user/entity/OWNER", OWNERS, "Mohan,m@x.in," + owner + ",Mohan Roadways,Individual,"
        + "true,5 NH48,Gurgaon,122001,BILLING,TDS_194C_2%", ",,123,,,,,,,,").path("response");
    assertThat(owners.path("success").asInt()).isEqualTo(1);
    // errorList is keyed by row position as a string; key "1" holds the row with no name.
    assertThat(owners.path("errorList").path("1").asText()).isEqualTo("Owner does not have valid name");
    // The first row's owner is the one onboarded above and its pilot is a new phone; the second
    // row names an owner phone that no owner has.
    JsonNode vehicles = upload("/user/entity/VEHICLE", VEHICLES, number + ",32 ft MXL,open,Tata,2516XL,25,16,32,8,8,"
        + "Ravi," + pilot + ",," + owner, "KA00X,32 ft MXL,open,Tata,2516XL,25,16,32,8,8,Anil," + phone() + ",,"
        + phone()).path("response");
    assertThat(vehicles.path("success").asInt()).isEqualTo(1);
    assertThat(vehicles.path("errorList").path("1").asText()).startsWith("Owner with phone Number");
    // The length cell holds "long", so the whole upload is refused with a top-level errorMessage
    // rather than a per-row error under response.
    assertThat(upload("/user/entity/VEHICLE", VEHICLES, "KA00Y,32 ft MXL,open,Tata,2516XL,25,16,long,8,8,Anil,"
        + phone() + ",," + owner).path("errorMessage").asText()).isEqualTo("Invalid values in 1 cell(s)");
    // The pilot sheet has its own four columns, and homeNode DEL is a seeded node code.
    assertThat(upload("/user/entity/PILOT", "name,email,phoneNumber,homeNode", "Suresh,s@x.in," + phone() + ",DEL")
        .path("response").path("success").asInt()).isEqualTo(1);
    // An unknown entity type in the path is refused before any row is read; a header with no rows
    // is enough.
    assertThat(upload("/user/entity/TRUCK", "name").path("errorMessage").asText())
        .isEqualTo("Entity Type does not match existent entities");

    // The sheet's TDS_194C_2% comes back as TDS_194C_2.
    assertThat(get("/user/entity/OWNER", null).path("response").path("detailsDtosList").toString())
        .contains("\"ownerPhoneNumber\":\"" + owner + "\"", "\"tdsScheme\":\"TDS_194C_2\"");
    assertThat(get("/user/entity/VEHICLE", null).toString()).contains("\"vehicleNumber\":\"" + number + "\"");
    // Pilots from the pilot sheet are listed as Relay, while the pilot phone in the vehicle row
    // becomes a PRIMARY_PILOT user, as checked below.
    assertThat(get("/user/entity/PILOT", null).toString()).contains("\"pilotType\":\"Relay\"");
    // The vehicle's database id is needed for the onboarding-status path and for the lane mapping
    // row.
    int vehicleId = jdbcTemplate.queryForObject("select id from vehicle where vehicle_number = ?", Integer.class,
        number);
    assertThat(put("/user/" + vehicleId + "?entityType=VEHICLE&onboardingStatus=COMPLETE", null, null)
        .path("response").asText()).isEqualTo("COMPLETE");
    assertThat(post("/user/info", null, "{\"phoneNumber\":\"" + pilot + "\",\"userSystem\":\"SUPPLY\"}")
        .path("data").path("userRoleTypeEnumList").toString()).isEqualTo("[\"PRIMARY_PILOT\"]");

    // vehicles, routes and status; the lane of the seeded DEL-BLR mapping is set by hand
    assertThat(get("/vehicle/status?vehicleNumber=" + number + "&status=ONLINE", null).path("data").path("status")
        .asText()).isEqualTo("ONLINE");
    // The vehicle is tied to its owner through the ownerPhoneNumber cell of the sheet.
    assertThat(get("/vehicle/" + number, null).path("data").path("ownerPhoneNumber").asText()).isEqualTo(owner);
    assertThat(get("/vehicle/getOnwerAndVehicleNumber?primaryPilotPhoneNumber=" + pilot, null).path("data")
        .path("vehicleNumber").asText()).isEqualTo(number);
    jdbcTemplate.update("insert into vehicle_node_mapping (origin_destination_mapping_id, vehicle_id) values (1, ?)",
        vehicleId);
    // The list needs both the lane mapping just inserted and the ONLINE status set by the first
    // status call; without either, the number is missing.
    assertThat(get("/vehicle/list?originCode=DEL&destinationCode=BLR", null).toString())
        .contains("\"number\":\"" + number + "\",", "\"vehicleStatus\":\"ONLINE\"");
    // An unknown number gives code 400 in the body.
    assertThat(get("/vehicle/NOSUCH1", null).path("code").asInt()).isEqualTo(400);

    // The client calls back into this same service, so the saved row can be read straight from the
    // table.
    vehicleUnavailableClient.registerWebServiceUrl("http://127.0.0.1:" + port, KEY);
    // Start 1000 and end 2000 are epoch milliseconds; the end time read back below is 2000.
    vehicleUnavailableClient.saveVehicleUnavailability(new VehicleUnavailableDto(number, 1000L, 2000L));
    assertThat(jdbcTemplate.queryForObject("select end_time from vehicle_unavailability where vehicle_number = ?",
        Long.class, vehicleId)).isEqualTo(2000L);
  }

  @Test
  void routeDetailsComeFromTheSeededNodes() throws Exception {
    // Route and relay segments come from the seeded nodes, not from any row this test writes.
    JsonNode route = get("/vehicle/getRouteDetails?originCode=DEL&destinationCode=BLR", null).path("data");
    assertThat(route.path("route").asText()).isEqualTo("DEL-JAI-AMD-BLR");
    assertThat(route.path("relayPS").asText()).isEqualTo("DEL-JAI,JAI-AMD");
    // An unknown destination code gives code 400 in the body.
    assertThat(get("/vehicle/getRouteDetails?originCode=DEL&destinationCode=XXX", null).path("code").asInt())
        .isEqualTo(400);
  }

  @Test
  void documentsOfAnOwnerAreUploadedStoredAndListed() throws Exception {
    String owner = phone();
    // Owner row with no address or TDS cells, which is enough to create the owner and its user.
    upload("/user/entity/OWNER", OWNERS, "Dev,d@x.in," + owner + ",Dev Co,Firm,false,,,,,");
    // The owner is found through its user's phone, since the upload answer carries no owner id.
    int ownerId = jdbcTemplate.queryForObject("select o.id from owner o join user u on u.id = o.user_id where "
        + "u.phone_number = ?", Integer.class, owner);

    // The multipart part must be named inputFile; the two bytes are arbitrary content.
    MockMultipartFile file = new MockMultipartFile("inputFile", "pan.jpg", null, new byte[] {1, 2});
    // Unstubbed, the mock's uploadFile returns null, and the endpoint answers "couldn't upload
    // document".
    assertThat(call(withKey(multipart("/documents/").file(file))).path("message").asText())
        .isEqualTo("couldn't upload document");
    when(s3Service.uploadFile(any(), any(), any())).thenReturn(new URL("http://127.0.0.1:4568/x"));
    JsonNode image = call(withKey(multipart("/documents/").file(file))).path("data");
    // The returned URL is not echoed; imageUrl is built from the bucket name and the file hash.
    assertThat(image.path("imageUrl").asText()).endsWith("/raas-metadata-documents/" + image.path("fileHash").asText());
    // Two calls are counted: the failed one and the stubbed one, both to the same bucket with a
    // key keeping the .jpg extension.
    verify(s3Service, times(2)).uploadFile(eq("raas-metadata-documents"), any(InputStream.class), endsWith(".jpg"));

    JsonNode doc = post("/documents/entity", null, "{\"documentType\":\"PAN\",\"documentNumber\":\"P1\","
        + "\"documentCategory\":\"IDENTIFICATION\",\"entityType\":\"OWNER\",\"entityId\":" + ownerId
        + ",\"frontFileHash\":\"f.jpg\",\"frontFileName\":\"pan.jpg\"}").path("data");
    // A PAN document given with its front file hash is stored as APPROVED at once.
    assertThat(doc.path("documentStatus").asText()).isEqualTo("APPROVED");
    post("/documents/entity/payments", null, "{\"documentType\":\"CANCELLED_CHEQUE\",\"documentCategory\":\"BANK\","
        + "\"entityType\":\"OWNER\",\"entityId\":" + ownerId + ",\"paymentDetailDTO\":{\"paymentMode\":\"CHEQUE\","
        + "\"accountNumber\":12345678,\"bankName\":\"SBI\",\"bankIFSC\":\"SBIN0001\"}}");
    // Both the PAN and the cheque document are listed, and the front hash f.jpg is turned into a
    // URL under the bucket path.
    JsonNode docs = get("/documents/OWNER/" + ownerId, null).path("data");
    assertThat(docs).hasSize(2);
    assertThat(docs.toString()).contains("\"bankName\":\"SBI\"", "/raas-metadata-documents/f.jpg");
    // An entityId with no owner is refused with a message naming that id.
    assertThat(post("/documents/entity/payments", null, "{\"documentCategory\":\"BANK\",\"entityType\":\"OWNER\","
        + "\"entityId\":999999}").path("message").asText())
        .isEqualTo("document not eligible for upload for entityId 999999:");
  }

  @Test
  void configHealthAndTheServiceKeyCheck() throws Exception {
    JsonNode config = get("/utils/config", null).path("data");
    assertThat(config.path("SUPPLY_EXCEL_UPLOAD_LIST").toString()).contains("OWNER", "VEHICLE", "PILOT");
    // The owner bank document types in config are exactly two.
    assertThat(config.path("DOCUMENT_TYPE_OWNER_BANK")).hasSize(2);
    // The get helper's request passes the key check, while a bare request and one with a wrong
    // Service-key header get HTTP 401.
    assertThat(get("/ping", null).path("status").asText()).isEqualTo("alive");
    assertThat(mockMvc.perform(MockMvcRequestBuilders.get("/ping")).andReturn().getResponse().getStatus())
        .isEqualTo(401);
    assertThat(mockMvc.perform(MockMvcRequestBuilders.get("/ping").header("Service-key", "wrong")).andReturn()
        .getResponse().getStatus()).isEqualTo(401);
  }

  @Test
  void selfTestEndpointsGetTheServiceAnswersThroughTheClients() throws Exception {
    // All three steps below go out through the clients and back into this server, so both clients
    // are registered first.
    String url = "http://127.0.0.1:" + port;
    companyClient.registerWebServiceUrl(url, KEY);
    vehicleClient.registerWebServiceUrl(url, KEY);
    int user = newUser("Tara", phone());
    // Creating a company also gives it a HEAD_SITE site, which the site call below returns first.
    int company = createCompany(user, pan()).path("data").path("companyId").asInt();

    assertThat(get("/test/companyclient/getcompany/" + company, null).path("data").path("companyId").asInt())
        .isEqualTo(company);
    assertThat(get("/test/companyclient/" + company + "/site", null).path("data").get(0).path("type").asText())
        .isEqualTo("HEAD_SITE");
    assertThat(get("/test/getRouteDetails?originCode=DEL&destinationCode=BLR", null).path("data").path("route")
        .asText()).isEqualTo("DEL-JAI-AMD-BLR");
    // The list holds the single requested id, so exactly one company comes back.
    assertThat(companyClient.getAllCompanies(java.util.Collections.singletonList(company)).getData()).hasSize(1);
    // The unknown code NOPE is dropped rather than failing the call, and since order is not fixed
    // the match ignores order.
    assertThat(vehicleClient.getNodes(java.util.Arrays.asList("DEL", "BLR", "NOPE")).getData())
        .extracting("nodeCode").containsExactlyInAnyOrder("DEL", "BLR");
  }
}
