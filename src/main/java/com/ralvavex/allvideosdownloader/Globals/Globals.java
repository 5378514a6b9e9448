/*
 * Holds app-wide shared state in a lazily created singleton: five lists (general strings, urls,
 * questions, inner questions and RelativeLayout views), a touch flag and a shared progress dialog.
 * Callers get the object through getInstance, which creates the lists on first use. They then
 * append with the set methods, read with the getters, and empty a list with the matching Remove
 * method.
 */
package com.ralvavex.allvideosdownloader.Globals;

import android.app.ProgressDialog;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class Globals {

    /**
     * Set once inside getInstance. Every list field is static, so all callers see the same
     * contents.
     */
    private static Globals instance = null;
    private static List<String> list ;
    private static List<String> urlList ;
    private static List<String> questionList ;
    private static List<String> questionInnerList ;
    private static List<RelativeLayout> relativeLayoutList;
    public static boolean flag_touch;
    public static ProgressDialog dialog;


    public void setList(String url) {
        this.list.add(url);
    }

    /**
     * Replaces the list with a new empty one instead of clearing it, so a reference obtained
     * earlier from getList keeps its old items.
     */
    public void RemoveList() {
         list  = new ArrayList<String>();
    }

    public void setRelativList(RelativeLayout relLayout) {
        this.relativeLayoutList.add(relLayout);
    }

    public void RemoveRelativeList() {
        this.relativeLayoutList = new ArrayList<RelativeLayout>();
    }

    public void setQuestionList(String q_list) {
        this.questionList.add(q_list);
    }

    public void RemoveQuestionList() {
         questionList  = new ArrayList<String>();
    }

    public void setQuestionInnerList(String q_list_inner) {
        this.questionInnerList.add(q_list_inner);
    }

    public void RemoveQuestionInnerList() {
        questionInnerList  = new ArrayList<String>();
    }

    public void setUrlList(String urls) {
        this.urlList.add(urls);
    }

    public void RemoveUrlList() {
        urlList  = new ArrayList<String>();
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getQuestionList() {
        return questionList;
    }

    public List<String> getQuestionInnerList() {
        return questionInnerList;
    }

    public List<RelativeLayout> getRelativeList() {
        return relativeLayoutList;
    }

    public static Globals getInstance()
    {
        // Locking on the class keeps two threads from both seeing a null instance and creating the
        // lists twice.
        synchronized (Globals.class)
        {
            if(instance == null)
            {
                instance = new Globals();
                list = new ArrayList<String>();
                urlList = new ArrayList<String>();
                questionList = new ArrayList<String>();
                questionInnerList = new ArrayList<String>();
                relativeLayoutList = new ArrayList<RelativeLayout>();
                flag_touch = false;
            }
        }
        return instance;
    }
}
