/*
 * Holds the caller's identity and role sets for the current request thread in a ThreadLocal, so
 * each thread sees its own instance until clear() removes it.
 */
package com.dortavik.raas.raas_auth.context;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.util.CollectionUtils;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RaasUserContext {

	private static ThreadLocal<RaasUserContext> context = new ThreadLocal<>();

	private String username;
	private String email;
	private String firstName;
	private String lastName;
	private String contactNumber;
	private String token;
	private Set<String> accessRoleSet = new HashSet<>();
	private Set<String> raasAccessRoleSet = new HashSet<>();

	/**
	 * Copies the contents of the role sets into this object's own sets, so later changes to the
	 * source's sets don't reach the copy; null or empty sets are skipped.
	 */
	public RaasUserContext(RaasUserContext source) {
		username = source.getUsername();
		email = source.getEmail();
		firstName = source.getFirstName();
		lastName = source.getLastName();
		contactNumber = source.getContactNumber();
		token = source.getToken();
		if (!CollectionUtils.isEmpty(source.getAccessRoleSet())) {
			this.accessRoleSet.addAll(source.getAccessRoleSet());
		}
		if (!CollectionUtils.isEmpty(source.getRaasAccessRoleSet())) {
			this.raasAccessRoleSet.addAll(source.getRaasAccessRoleSet());
		}
	}

	/**
	 * The first call on a thread creates and stores an empty context, and later calls on that
	 * thread return the same object.
	 */
	public static RaasUserContext current() {
		if (context.get() != null) {
			return context.get();
		}
		synchronized (RaasUserContext.class) {
			if (context.get() != null) {
				return context.get();
			}
			RaasUserContext uc = new RaasUserContext();
			context.set(uc);
			return context.get();
		}
	}

	public static void clear() {
		if (context != null) {
			context.remove();
		}
	}

}
