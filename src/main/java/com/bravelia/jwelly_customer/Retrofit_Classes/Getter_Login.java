/*
 * Holds one login-style JSON response parsed by Gson: each field is filled from the JSON key named
 * in its @SerializedName, and callers read the values back through plain getters. There are no
 * setters, so outside this package an instance cannot be changed once built. Any key missing from
 * the response leaves its field null, and its getter then returns null rather than an empty
 * string.
 */
package com.bravelia.jwelly_customer.Retrofit_Classes;

import com.google.gson.annotations.SerializedName;

public class Getter_Login {

    /**
     * Status is kept as text, not as a boolean; Gson reads a JSON number or boolean here as its
     * string form, so callers must compare strings.
     */
    @SerializedName("success")
    String success;
    @SerializedName("message")
    String message;


    /**
     * The suffixed keys (refname2, refmobile2, event2, eventdate2) are separate JSON keys, not
     * list entries; a response that carries only the first set leaves the second set null.
     */
    @SerializedName("comment")
    String comment;
    @SerializedName("refname")
    String refname;
    @SerializedName("refmobile")
    String refmobile;
    @SerializedName("refname2")
    String refname2;
    @SerializedName("refmobile2")
    String refmobile2;
    @SerializedName("event")
    String event;
    @SerializedName("eventdate")
    String eventdate;
    @SerializedName("event2")
    String event2;
    @SerializedName("eventdate2")
    String eventdate2;
    @SerializedName("memid")
    String memid;
    @SerializedName("linkid")
    String linkid;
    @SerializedName("subanswer")
    String subanswer;
    /**
     * The cp-prefixed keys are read independently of unprefixed ones such as emailid, dob and
     * add1; each getter returns only its own key, never a fallback from the other.
     */
    @SerializedName("cpid")
    String cpid;
    @SerializedName("cpname")
    String cpname;
    @SerializedName("login")
    String login;
    @SerializedName("loginid")
    String loginid;
    @SerializedName("acno")
    String acno;
    @SerializedName("contact")
    String contact;
    @SerializedName("gender")
    String gender;
    @SerializedName("married_status")
    String married_status;
    @SerializedName("dob")
    String dob;
    @SerializedName("asary")
    String asary;
    @SerializedName("emailid")
    String emailid;
    @SerializedName("cpemail")
    String cpemail;
    @SerializedName("cpasary")
    String cpasary;
    @SerializedName("cpcity")
    String cpcity;
    @SerializedName("cpdob")
    String cpdob;
    @SerializedName("spause")
    String spause;
    @SerializedName("sdob")
    String sdob;
    @SerializedName("dom")
    String dom;
    @SerializedName("add1")
    String add1;
    @SerializedName("cpadd1")
    String cpadd1;
    @SerializedName("cpadd2")
    String cpadd2;
    @SerializedName("cpadd3")
    String cpadd3;
    @SerializedName("cplocation")
    String cplocation;
    @SerializedName("answer")
    String answer;
    /**
     * mobile1, mobile and mobile2 are three distinct keys, so getMobile() does not return mobile1
     * when mobile is absent.
     */
    @SerializedName("mobile1")
    String mobile1;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("surveyid")
    String surveyid;
    @SerializedName("semail")
    String semail;
    @SerializedName("smobile")
    String smobile;
    @SerializedName("mobile2")
    String mobile2;


    /**
     * Sets only success and message, so on an instance built this way every other getter returns
     * null. Gson does not need this constructor to fill the fields.
     */
    public Getter_Login(String success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCpid() {
        return cpid;
    }

    public String getCpname() {
        return cpname;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getCpemail() {
        return cpemail;
    }

    public String getCpasary() {
        return cpasary;
    }

    public String getCpcity() {
        return cpcity;
    }

    public String getCpdob() {
        return cpdob;
    }

    public String getCpadd1() {
        return cpadd1;
    }

    public String getCpadd2() {
        return cpadd2;
    }

    public String getCpadd3() {
        return cpadd3;
    }

    public String getCplocation() {
        return cplocation;
    }

    public String getLogin() {
        return login;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getAcno() {
        return acno;
    }

    public String getContact() {
        return contact;
    }

    public String getGender() {
        return gender;
    }

    public String getMarried_status() {
        return married_status;
    }

    public String getDob() {
        return dob;
    }

    public String getAsary() {
        return asary;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getSpause() {
        return spause;
    }

    public String getSdob() {
        return sdob;
    }

    public String getSemail() {
        return semail;
    }

    public String getSmobile() {
        return smobile;
    }

    public String getDom() {
        return dom;
    }

    public String getAdd1() {
        return add1;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSurveyid() {
        return surveyid;
    }


    public String getComment() {
        return comment;
    }

    public String getRefname() {
        return refname;
    }

    public String getRefmobile() {
        return refmobile;
    }

    public String getRefname2() {
        return refname2;
    }

    public String getRefmobile2() {
        return refmobile2;
    }

    public String getEvent() {
        return event;
    }

    public String getEventdate() {
        return eventdate;
    }

    public String getEvent2() {
        return event2;
    }

    public String getEventdate2() {
        return eventdate2;
    }

    public String getMemid() {
        return memid;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getSubanswer() {
        return subanswer;
    }

    public String getMobile2() {
        return mobile2;
    }

}
