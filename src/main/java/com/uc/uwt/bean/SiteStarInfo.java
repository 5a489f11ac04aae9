/*
 * Holds one site's star values, ranks with their totals, a quality score, a description and two
 * balances, each read and written directly. Balances are kept as text, the score as a double, and
 * stars, ranks and counts as ints, so callers must convert types before doing arithmetic across
 * them.
 */
package com.uc.uwt.bean;

public class SiteStarInfo {

    private int countryNum;
    /**
     * The balance text is stored unparsed, with no format or number check, and it is null until
     * set.
     */
    private String freezeBalance;
    private int countryRank;
    private String description;
    private int provinceNum;
    private String prepayBalance;
    /**
     * Nothing here ties qulityStar to qulityScore; each is set on its own.
     */
    private double qulityScore;
    private int provinceRank;
    private int qulityStar;
    private int yearStar;

    public int getCountryNum() {
        return countryNum;
    }

    public int getCountryRank() {
        return countryRank;
    }

    public String getDescription() {
        return description;
    }

    public String getFreezeBalance() {
        return freezeBalance;
    }

    public String getPrepayBalance() {
        return prepayBalance;
    }

    public int getProvinceNum() {
        return provinceNum;
    }

    public int getProvinceRank() {
        return provinceRank;
    }

    public double getQulityScore() {
        return qulityScore;
    }

    public int getQulityStar() {
        return qulityStar;
    }


    public int getYearStar() {
        return yearStar;
    }

    public void setCountryNum(int countryNum) {
        this.countryNum = countryNum;
    }

    public void setCountryRank(int countryRank) {
        this.countryRank = countryRank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFreezeBalance(String freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    public void setPrepayBalance(String prepayBalance) {
        this.prepayBalance = prepayBalance;
    }

    public void setProvinceNum(int provinceNum) {
        this.provinceNum = provinceNum;
    }

    public void setProvinceRank(int provinceRank) {
        this.provinceRank = provinceRank;
    }

    public void setQulityScore(double qulityScore) {
        this.qulityScore = qulityScore;
    }

    public void setQulityStar(int qulityStar) {
        this.qulityStar = qulityStar;
    }

    public void setYearStar(int yearStar) {
        this.yearStar = yearStar;
    }
}
