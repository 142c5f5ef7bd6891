/*
 * Exercises company onboarding end to end through the MetadataTestBase helpers. It covers company
 * creation with its head site, roles, exposure and lookups, site and consignor rules, team members
 * and visibility, and KYC by documents. Each test makes its own users, phones and PANs with the
 * random helpers rather than sharing data. Error cases are checked through the message field of
 * the JSON reply.
 */
package com.dortavik.raas.metadata;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * The company jobs through the HTTP endpoints of the running app.
 */
class CompanyJobsTest extends MetadataTestBase {

  @Test
  void createCompanyMakesHeadSiteExposureMasterRolesAndStartsKyc() throws Exception {
    int user = newUser("Asha", phone());
    String pan = pan();

    // companyRequest sends the GSTIN in lower case. The reply must give it upper case with the PAN
    // taken from its middle, so PAN ABCDE1234K gives GSTIN 29ABCDE1234K1Z5.
    JsonNode data = createCompany(user, pan).path("data");

    assertThat(data.path("gstin").asText()).isEqualTo("29" + pan + "1Z5");
    assertThat(data.path("pan").asText()).isEqualTo(pan);
    assertThat(data.path("companyCode").asText()).hasSize(5);
    // The five-character company code and the numeric kycStatus of a fresh company are pinned
    // exactly as the service returns them.
    assertThat(data.path("kycStatus").asInt()).isEqualTo(20);
    JsonNode site = data.path("companySiteDetailDtoList").get(0);
    assertThat(site.path("type").asText()).isEqualTo("HEAD_SITE");
    assertThat(site.path("label").asText()).isEqualTo("HQ");
    int company = data.path("companyId").asInt();
    // The creator's user_metadata row must point at the new head site, which is read straight from
    // the database.
    assertThat(jdbcTemplate.queryForObject("select company_site_id from user_metadata where id = ?",
        Integer.class, user)).isEqualTo(site.path("id").asInt());
    // Exactly the active role ids 1, 2 and 3 must belong to the creator.
    assertThat(jdbcTemplate.queryForList("select user_role_id from user_role where user_id = ? and is_active = 1",
        Integer.class, user)).containsExactlyInAnyOrder(1, 2, 3);
    // A new company's exposure reads zero. The company can be fetched alone and in a batch by id
    // list, and auth-details reports its creator as owner.
    assertThat(get("/company/" + company + "/exposure", null).path("data").path("exposureAmount").asDouble())
        .isZero();
    assertThat(get("/company/" + company, null).path("data").path("companyName").asText())
        .isEqualTo("Acme Logistics");
    assertThat(post("/company/companies", null, "[" + company + "]").path("data")).hasSize(1);
    assertThat(get("/user/auth-details", user).path("data").path("isOwner").asBoolean()).isTrue();
  }

  @Test
  void companyRulesRefuseMissingTaxIdsAndUnknownCompanies() throws Exception {
    int user = newUser("Nita", phone());
    JsonNode noIds = post("/company/create", user,
        "{\"companyName\":\"X\",\"label\":\"HQ\",\"companyRegistrationType\":0}");
    // A create request with neither GSTIN nor PAN is refused. Id 999999 is relied on as a missing
    // company, and each endpoint words that refusal differently.
    assertThat(noIds.path("message").asText()).isEqualTo("BOTH_GSTIN_AND_PAN_ARE_NULL");
    assertThat(get("/company/999999", null).path("message").asText()).isEqualTo("Company does not exist");
    assertThat(get("/company/999999/exposure", null).path("message").asText())
        .isEqualTo("Company does not exist with companyId 999999");
  }

  @Test
  void sitesAreCreatedUpdatedAndListedWithTheirRules() throws Exception {
    int user = newUser("Sara", phone());
    String pan = pan();
    int company = createCompany(user, pan).path("data").path("companyId").asInt();
    String site = "{\"name\":\"Pune DC\",\"label\":\"pune\",\"gstin\":\"27" + pan + "1Z3\",\"type\":\"SITE\","
        + "\"address\":{\"city\":\"Pune\",\"state\":\"Maharashtra\",\"pincode\":\"411001\",\"addressLine1\":\"Plot 4\"}}";

    JsonNode created = post("/company/" + company + "/site", user, site).path("data");
    int siteId = created.path("id").asInt();
    // The label was sent as "pune" and must come back upper-cased.
    assertThat(created.path("label").asText()).isEqualTo("PUNE");
    // The update sends only addressLine2, and the formatted address must still hold addressLine1
    // from creation, giving "Plot 4 MIDC".
    put("/company/" + company + "/site/" + siteId, user, "{\"label\":\"PUNE\",\"address\":{\"addressLine2\":\"MIDC\"}}");
    assertThat(get("/company/" + company + "/site/" + siteId, null).path("data").path("address")
        .path("formattedAddress").asText()).isEqualTo("Plot 4 MIDC");
    // The listing holds the head site from company creation plus the new site.
    assertThat(get("/company/" + company + "/site", null).path("data")).hasSize(2);

    int other = newUser("Rita", phone());
    String otherPan = pan();
    int otherCompany = createCompany(other, otherPan).path("data").path("companyId").asInt();
    // Posting /company/create again for the same user and PAN with another street must change the
    // address of the existing head site.
    post("/company/create", other, companyRequest(otherPan).replace("12 MG Road", "14 MG Road"));
    assertThat(get("/company/" + otherCompany + "/site", null).path("data").get(0).path("address")
        .path("formattedAddress").asText()).startsWith("14 MG Road");

    // Reposting the same body is refused because label PUNE already exists in the company.
    assertThat(post("/company/" + company + "/site", user, site).path("message").asText())
        .isEqualTo("Company site already present with this label");
    // A fresh label with the GSTIN removed is refused for this company.
    assertThat(post("/company/" + company + "/site", user, site.replace("\"pune\"", "\"nogst\"")
        .replace("\"gstin\":\"27" + pan + "1Z3\",", "")).path("message").asText())
        .isEqualTo("GSTIN_MANDATORY_FOR_REGISTERED");
    // A second HEAD_SITE with its own label and a GSTIN with state prefix 24 is refused because
    // the company already has one.
    assertThat(post("/company/" + company + "/site", user, site.replace("\"pune\"", "\"other\"")
        .replace("\"SITE\"", "\"HEAD_SITE\"").replace("27" + pan, "24" + pan)).path("message").asText())
        .isEqualTo("MULTIPLE_HEAD_SITE_IN_COMPANY");
  }

  @Test
  void consignorsAddressesAndDocumentAddresseeOfACompany() throws Exception {
    int user = newUser("Omar", phone());
    JsonNode created = createCompany(user, pan()).path("data");
    int company = created.path("companyId").asInt();
    int headSite = created.path("companySiteDetailDtoList").get(0).path("id").asInt();
    String code = pan();
    // The consignor code is sent lower case and read back upper case, and reposting the same code
    // for the company is refused.
    String consignor = "{\"consignorCode\":\"" + code.toLowerCase() + "\",\"consignorName\":\"ABC Traders\"}";
    int consignorId = post("/company/" + company + "/consignor", user, consignor).path("data").path("id").asInt();
    assertThat(post("/company/" + company + "/consignor", user, consignor).path("message").asText())
        .isEqualTo("Consignor Code already exist for company");
    assertThat(get("/company/" + company + "/consignor", null).path("data").get(0).path("consignorCode").asText())
        .isEqualTo(code);

    // The address uses shippingType BOTH and must still be listed under shipping_point=SOURCE. Its
    // label comes back upper case, and a repeated label is refused.
    String address = "{\"label\":\"wh-1\",\"name\":\"Main\",\"shippingType\":\"BOTH\",\"addressDto\":{\"addressLine1\":"
        + "\"1 Ring Rd\",\"city\":\"Delhi\",\"state\":\"Delhi\",\"stateCode\":\"07\",\"latitude\":28.61,"
        + "\"longitude\":77.2},\"spocs\":[{\"name\":\"Ravi\",\"phone\":\"9876543210\"}]}";
    JsonNode saved = post("/company/" + company + "/consignor/address/" + consignorId, user, address).path("data");
    int addressId = saved.path("id").asInt();
    assertThat(saved.path("label").asText()).isEqualTo("WH-1");
    assertThat(saved.path("spocs").get(0).path("phone").asText()).isEqualTo("9876543210");
    assertThat(post("/company/" + company + "/consignor/address/" + consignorId, user, address)
        .path("message").asText()).isEqualTo("CONSIGNOR_LABEL_ALREADY_EXIST");
    assertThat(get("/company/" + company + "/consignor/addresses/" + consignorId + "?shipping_point=SOURCE", null)
        .path("data")).hasSize(1);
    JsonNode read = get("/company/" + company + "/consignor/address/" + addressId, null).path("data");
    assertThat(read.path("name").asText()).isEqualTo("Main");
    assertThat(read.path("address").path("stateCode").asText()).isEqualTo("07");
    // The batch lookup answers an object keyed by address id as a string.
    assertThat(post("/company/consignor/addresses", null, "[" + addressId + "]").path("data")
        .path(String.valueOf(addressId)).path("latitude").asDouble()).isEqualTo(28.61);

    // The addressee is set to the head site, so reading it back gives that site with the
    // companyRequest address, whose city is Bengaluru.
    post("/company/" + company + "/document-addressee", null, "{\"companyDocumentType\":0,\"aggregationMode\":0,"
        + "\"addressingCriteria\":0,\"companySiteId\":" + headSite + "}");
    JsonNode addressee = get("/company/" + company + "/document-addressee?documentType=POD", null).path("data");
    assertThat(addressee.path("companySiteId").asInt()).isEqualTo(headSite);
    assertThat(addressee.path("addressDto").path("city").asText()).isEqualTo("Bengaluru");
    assertThat(post("/company/999999/document-addressee", null, "{\"companyDocumentType\":0}").path("message")
        .asText()).isEqualTo("Company does not exist with companyId 999999");
  }

  @Test
  void teamMembersVisibilityAndFinanceUsers() throws Exception {
    int master = newUser("Maya", phone());
    JsonNode created = createCompany(master, pan()).path("data");
    int company = created.path("companyId").asInt();
    int headSite = created.path("companySiteDetailDtoList").get(0).path("id").asInt();
    String member = "{\"name\":\"Ravi\",\"email\":\"ravi@acme.in\",\"phoneNumber\":\"" + phone()
        + "\",\"companySiteId\":" + headSite + ",\"userRoleType\":\"TRAFFIC\"}";

    // The master adds a TRAFFIC member at the head site. The member's role list must read [1], and
    // the member count 2 with the master included.
    JsonNode added = post("/company/" + company + "/user", master, member).path("data").path("teamMemberDtoList").get(0);
    int traffic = added.path("id").asInt();
    assertThat(added.path("role").toString()).isEqualTo("[1]");
    assertThat(get("/company/members", master).path("data").path("teamMemberCount").asInt()).isEqualTo(2);
    // The master sees both users for load visibility, while the traffic member sees only itself.
    // The company's finance users are the master alone.
    assertThat(get("/company/load-visibility-user", master).path("data")).extracting(JsonNode::asInt)
        .containsExactlyInAnyOrder(master, traffic);
    assertThat(get("/company/load-visibility-user", traffic).path("data").toString()).isEqualTo("[" + traffic + "]");
    assertThat(get("/company/finance/" + company, null).path("data").toString()).isEqualTo("[" + master + "]");
    assertThat(post("/user/detail", null, "[" + traffic + "]").path("data").get(0).toString())
        .contains("\"role\":[1]", "\"companyId\":" + company);

    // A traffic member may not add users. replaceFirst swaps the first ten-digit run, which is the
    // phone number, so the refusal concerns the role and not a repeated phone.
    assertThat(post("/company/" + company + "/user", traffic, member.replace("Ravi", "Anu")
        .replaceFirst("\\d{10}", phone())).path("message").asText()).isEqualTo("Invalid user role");
    // A member without a phone number is checked through the raw HTTP status, which must be 400.
    assertThat(mockMvc.perform(send(HttpMethod.POST, "/company/" + company + "/user",
        master, "{\"name\":\"NoPhone\",\"companySiteId\":" + headSite + "}")).andReturn().getResponse()
        .getStatus()).isEqualTo(400);
  }

  @Test
  void kycByDocumentsMovesToInProgress() throws Exception {
    int user = newUser("Kiran", phone());
    String url = "https://bucket/" + pan() + ".pdf";
    createCompany(user, pan());

    // Sending one GST certificate page moves company KYC to INPROGRESS with that page PENDING.
    JsonNode kyc = put("/company/kyc-details/verification/documents", user, "{\"documents\":{\"GST_CERTIFICATE\":"
        + "{\"pages\":[{\"url\":\"" + url + "\",\"pageSide\":\"FRONT\"}]}}}").path("data");

    assertThat(kyc.path("kycStatus").asText()).isEqualTo("INPROGRESS");
    assertThat(kyc.path("kycDocumentsVerificationDetails").path("GST_CERTIFICATE").path("pages").get(0)
        .path("pageVerificationStatus").asText()).isEqualTo("PENDING");
    // A company created with a GSTIN reports kycDataType GSTIN, and the kyc_documents row for the
    // page URL records the user.
    assertThat(get("/company/kyc-details?includeNonMandatory=false", user).path("data").path("kycDataType")
        .asText()).isEqualTo("GSTIN");
    assertThat(jdbcTemplate.queryForObject("select user_id from kyc_documents where doc_url = ?", Integer.class, url))
        .isEqualTo(user);
    // A user with no company is refused even with an empty document map.
    int loner = newUser("Lone", phone());
    assertThat(put("/company/kyc-details/verification/documents", loner, "{\"documents\":{}}").path("message")
        .asText()).isEqualTo("COMPANY_DOES_NOT_EXIST");
  }
}
