/*
 * Reads users together with their metadata through HQL on the Hibernate Session behind the
 * injected EntityManager, and packs each result row into UserWithMetaData builders. Each query
 * selects a tuple whose array positions follow the SELECT order, so the casts by index must change
 * together with the query text. Lookups by user id and by site ids match only active users, while
 * the phone lookup has no such filter. Empty results give null for the single lookups and an empty
 * list for the site lookup.
 */
package com.dortavik.raas.metadata.entity.mysql.custom;

import com.dortavik.raas.metadata.dto.UserWithMetaData;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class UserCustomMySQLRepository {

    @Autowired
    private EntityManager entityManager;

    @Transactional
    public UserWithMetaData getUserMetaDataByUserId(Integer userId) {
        // A null id returns null at once, without touching the database.
        if (userId == null) {
            return null;
        }

        // UserMetadata, Company and CompanySite are joined by id equality rather than through a
        // mapped association. The LEFT joins keep a user who lacks metadata, company or site, and
        // those tuple slots then hold null. Fetching userRoles can return one row per role for the
        // same user.
        String queryString =
                "Select u, umd, c, cs FROM User u LEFT JOIN FETCH u.userRoles "
                        + "LEFT JOIN UserMetadata umd ON umd.id = u.id "
                        + "LEFT JOIN Company c ON c.id = umd.companyId "
                        + "LEFT JOIN CompanySite cs ON cs.id= umd.companySiteId "
                        + "LEFT JOIN FETCH cs.address "
                        + "WHERE u.id = :uid AND u.isActive = true";

        Query<Object[]> query = entityManager.unwrap(Session.class)
                .createQuery(queryString, Object[].class);
        query.setParameter("uid", userId);

        List<Object[]> userWithMetaDataList = query.getResultList();
        UserWithMetaData userWithMetaData = null;

        // Only the first row is read. For a single user id every row carries the same user,
        // metadata, company and site, and rows differ only through the fetched roles.
        if (!CollectionUtils.isEmpty(userWithMetaDataList)) {
            Object[] objects = userWithMetaDataList.get(0);
            User user = (User) objects[0];
            UserMetadata userMetadata = (UserMetadata) objects[1];
            Company company = (Company) objects[2];
            CompanySite companySite = (CompanySite) objects[3];

            userWithMetaData = new UserWithMetaData();
            userWithMetaData = UserWithMetaData.builder().user(user)
                    .userMetadata(userMetadata)
                    .company(company)
                    .companySite(companySite)
                    .build();
        }
        return userWithMetaData;
    }

    /**
     * Builds one UserWithMetaData per distinct metadata entity whose companySiteId is in the given
     * ids. A null or empty collection returns an empty list without running a query.
     */
    @Transactional
    public List<UserWithMetaData> getUserMetaDataByCompanySiteId(Collection<Integer> companySiteIds) {
        if (CollectionUtils.isEmpty(companySiteIds)) {
            return new ArrayList<>();
        }

        // UserMetadata is LEFT joined, but the IN test on umd.companySiteId is never true for a
        // missing row, so users without metadata drop out.
        String queryString = "SELECT u, umd FROM User u "
                + "LEFT JOIN FETCH u.userRoles "
                + "LEFT JOIN UserMetadata umd ON umd.id = u.id "
                + "WHERE umd.companySiteId in (:companySiteIds) "
                + "AND u.isActive = true";

        Query<Object[]> query = entityManager.unwrap(Session.class)
                .createQuery(queryString, Object[].class);
        query.setParameterList("companySiteIds", companySiteIds);
        // Hibernate loads these entities read-only, so changes made to them are not flushed back.
        query.setHint("org.hibernate.readOnly", true);

        // The roles fetch join can repeat a row; for example, a user with three roles yields three
        // rows holding the same user and metadata.
        List<Object[]> userWithMetaDataList = query.list();
        List<UserMetadata> userMetadataList = new ArrayList<>();
        HashMap<Integer, User> userIdToUserMap = new HashMap<>();

        if (!CollectionUtils.isEmpty(userWithMetaDataList)) {
            userWithMetaDataList.stream()
                    .filter(Objects::nonNull)
                    .forEach(row -> {
                        User user = (User) row[0];
                        UserMetadata userMetadata = (UserMetadata) row[1];
                        userMetadataList.add(userMetadata);
                        // putIfAbsent keeps the first User seen for an id and ignores repeats
                        // caused by the roles join.
                        userIdToUserMap.putIfAbsent(user.getId(), user);
                    });
        }

        List<UserWithMetaData> userWithMetaData = new ArrayList<>();
        // distinct() drops repeated metadata using its equals, and each remaining entry is paired
        // with its user by the shared id, since the join ties umd.id to u.id. Order follows first
        // appearance in the query result.
        userMetadataList.stream()
                .distinct()
                .forEach(userMetadata -> userWithMetaData.add(
                        UserWithMetaData.builder()
                                .user(userIdToUserMap.get(userMetadata.getId()))
                                .userMetadata(userMetadata)
                                .build()));

        return userWithMetaData;
    }

    @Transactional
    public UserWithMetaData getUserMetaDataByPhoneNumber(String phoneNumber) {
        // Matches on phone number alone, with no active-user check and no roles fetch.
        String queryString = "SELECT u, umd FROM User u "
                + "LEFT JOIN UserMetadata umd ON umd.id = u.id "
                + "WHERE u.phoneNumber = :phoneNumber";

        Query<Object[]> query = entityManager.unwrap(Session.class)
                .createQuery(queryString, Object[].class);
        query.setParameter("phoneNumber", phoneNumber);

        List<Object[]> userWithMetaDataList = query.list();
        UserWithMetaData userWithMetaData = null;

        // If several users share the phone number, only the first returned row is used. Its
        // metadata may be null because of the left join.
        if (!CollectionUtils.isEmpty(userWithMetaDataList)) {
            User user = (User) userWithMetaDataList.get(0)[0];
            UserMetadata userMetadata = (UserMetadata) userWithMetaDataList.get(0)[1];

            userWithMetaData = UserWithMetaData.builder().user(user)
                    .userMetadata(userMetadata)
                    .build();
        }

        return userWithMetaData;
    }
}
