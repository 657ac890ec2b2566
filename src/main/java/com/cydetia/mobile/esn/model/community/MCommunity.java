/*
 * Holds the fields that CommunityService reads from a community's JSON; only contactSetType can
 * change after the object is built.
 */
package com.cydetia.mobile.esn.model.community;

/**
 * A community as the server describes it.
 */
public class MCommunity {

    /**
     * Contacts are open to every member.
     */
    public static final int CONTACTSETTYPE_OPENED = 0;

    private String cID;
    private String cName;
    private String shortChain;
    private String logo;
    /**
     * Boxed, so a record that has no contactSetType leaves it null, as CommunityService builds it.
     */
    private Integer contactSetType;

    public MCommunity(String cID, String cName, String shortChain, String logo, Integer contactSetType) {
        this.cID = cID;
        this.cName = cName;
        this.shortChain = shortChain;
        this.logo = logo;
        this.contactSetType = contactSetType;
    }

    public String getcID() {
        return cID;
    }

    public String getcName() {
        return cName;
    }

    public String getShortChain() {
        return shortChain;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getContactSetType() {
        return contactSetType;
    }

    /**
     * The only setter, so the contact setting can change after the server's record has been read.
     */
    public void setContactSetType(Integer contactSetType) {
        this.contactSetType = contactSetType;
    }
}
