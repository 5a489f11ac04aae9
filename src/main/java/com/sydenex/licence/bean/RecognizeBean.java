/*
 * Nested data holder for a recognition result. RecognizeBean holds one WordResult, which holds one
 * Words per named field, and each Words wraps a single text value. Callers reach a field's text
 * through getWords_result(), then the field's getter, then getWords().
 */
package com.sydenex.licence.bean;

public class RecognizeBean {
    /**
     * Stays null until setWords_result is called, so callers must check it before going further.
     */
    private WordResult words_result;

    public WordResult getWords_result() {
        return words_result;
    }

    public void setWords_result(WordResult words_result) {
        this.words_result = words_result;
    }

    /**
     * Every field is an independent Words holder that stays null until its setter runs. Callers
     * must null-check the Words before calling getWords() on it.
     */
    public static class WordResult{
        private Words 单位名称;
        private Words 地址;
        private Words 成立日期;
        private Words 有效期;
        private Words 法人;
        private Words 注册资本;
        private Words 社会信用代码;
        private Words 类型;
        private Words 组成形式;
        private Words 经营范围;
        private Words 证件编号;

        public Words get单位名称() {
            return 单位名称;
        }

        public Words get地址() {
            return 地址;
        }

        public Words get成立日期() {
            return 成立日期;
        }

        public Words get有效期() {
            return 有效期;
        }

        public Words get法人() {
            return 法人;
        }

        public Words get注册资本() {
            return 注册资本;
        }

        public Words get社会信用代码() {
            return 社会信用代码;
        }

        public Words get类型() {
            return 类型;
        }

        public Words get组成形式() {
            return 组成形式;
        }

        public Words get经营范围() {
            return 经营范围;
        }

        public Words get证件编号() {
            return 证件编号;
        }

        public void set单位名称(Words 单位名称) {
            this.单位名称 = 单位名称;
        }

        public void set地址(Words 地址) {
            this.地址 = 地址;
        }

        public void set成立日期(Words 成立日期) {
            this.成立日期 = 成立日期;
        }

        public void set有效期(Words 有效期) {
            this.有效期 = 有效期;
        }

        public void set法人(Words 法人) {
            this.法人 = 法人;
        }

        public void set注册资本(Words 注册资本) {
            this.注册资本 = 注册资本;
        }

        public void set社会信用代码(Words 社会信用代码) {
            this.社会信用代码 = 社会信用代码;
        }

        public void set类型(Words 类型) {
            this.类型 = 类型;
        }

        public void set组成形式(Words 组成形式) {
            this.组成形式 = 组成形式;
        }

        public void set经营范围(Words 经营范围) {
            this.经营范围 = 经营范围;
        }

        public void set证件编号(Words 证件编号) {
            this.证件编号 = 证件编号;
        }
    }

    /**
     * Wraps a single recognized string. Its getter maps one sentinel value to empty text.
     */
    public static class Words{
        private String words;

        /**
         * A null words is returned as null, because "无".equalsIgnoreCase(null) is false. Any other
         * text, such as "abc", comes back unchanged.
         */
        public String getWords() {
            // "无" (none) is treated as an empty value
            if ("无".equalsIgnoreCase(words))
                return "";
            else
                return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
