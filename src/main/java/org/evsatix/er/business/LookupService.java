package org.evsatix.er.business;

/**
 * Service for looking up report (submission) data, handed to the rule
 * managers by the host program; callers may hand in null.
 */
public interface LookupService {
}
