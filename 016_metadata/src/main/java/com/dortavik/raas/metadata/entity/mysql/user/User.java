/*
 * JPA entity for the user table, holding contact details, a UserSystem value and the user's active
 * roles, with audit columns from BaseAuditableEntity. isUserRole reads the loaded role set to
 * answer whether the user holds a given role type.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Where;
import org.springframework.util.CollectionUtils;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "user")
public class User extends BaseAuditableEntity {

    @Column(name = "name")
    private String name;

    @Column(name = "email")
    private String email;

    /**
     * nullable = false only shapes the generated schema; phone_number must be set before the row
     * is inserted.
     */
    @Column(name = "phone_number", nullable = false)
    private String phoneNumber;

    @Column(name = "user_system")
    @Enumerated(EnumType.STRING)
    private UserSystem userSystem;

    @Fetch(FetchMode.SELECT)
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    @Where(clause = "is_active = 1")
    private Set<UserRole> userRoles;

    /**
     * Returns false when the set is null or empty or the argument is null. Otherwise it returns
     * true if any loaded active role's userRoleId equals the enum's code; for example, roles with
     * ids 1 and 3 match a role type whose code equals 3. Reading userRoles triggers the lazy load,
     * so the roles must be loadable at the time of the call.
     */
    public boolean isUserRole(UserRoleTypeEnum userRole) {
        if (CollectionUtils.isEmpty(userRoles) || userRole == null) {
            return false;
        }

        return userRoles.stream()
                .anyMatch(userRoleEntity -> userRoleEntity.getUserRoleId().equals(userRole.getCode()));
    }
}
