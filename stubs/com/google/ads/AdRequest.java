// Stand-in for the AdMob SDK's AdRequest (an ad service, not rebuilt here): it holds the targeting
// that the app sets, which no ad server reads.
package com.google.ads;

public class AdRequest {

    /**
     * Only FEMALE exists here, unlike the SDK's enum, which also has MALE and UNKNOWN.
     */
    public enum Gender { FEMALE }

    private Gender gender;

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
