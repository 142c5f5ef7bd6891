/*
 * Serializable user profile: id, contact details, roles, user system, KYC onboarding status,
 * rating, image and company name, filled by builder or setters.
 */
package com.dortavik.raas.metadata.dtos.user;

import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class UserDetailDto implements Serializable {
  private Integer userId;
  private String phoneNumber;
  private String name;
  private String email;
  /**
   * Java serialization of this object needs the list implementation it holds to be serializable
   * too.
   */
  private List<UserRoleTypeEnum> userRoleTypeEnumList;
  private UserSystem userSystem;
  private OnboardingStatus kycStatus;
  private String user_rating;
  private String profile_img;
  private String companyName;
}
