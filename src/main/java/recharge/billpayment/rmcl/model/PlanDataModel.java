/*
 * Holds one plan's value, category, description, type, validity, talk time and operator and region
 * ids as package-private strings.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class PlanDataModel implements Serializable {
	String PlanValue;
	String planCategoryId;

	String planDescription;
	String planTypeId;
	String planValidity;
	String isActive;
	String regionPlanID;

	String talkTime;
	String operatorID;
	String regionID;
	String planFor;
}
