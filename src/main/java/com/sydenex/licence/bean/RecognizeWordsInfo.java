/*
 * Holder for a text recognition reply. The field keeps the name words_result so it maps to the
 * reply key of that name, and each Words entry carries one recognised line.
 */
package com.sydenex.licence.bean;

import java.util.List;

/**
 * 通用文字识别结果：每行一个 Words
 */
public class RecognizeWordsInfo {
    private List<Words> words_result;

    public List<Words> getWords_result() {
        return words_result;
    }

    public static class Words {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
