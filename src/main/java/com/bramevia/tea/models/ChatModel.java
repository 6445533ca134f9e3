/*
 * Adds a mutable list of Chat messages to what PageModel carries. The list stays null until
 * setList is called.
 */
package com.bramevia.tea.models;

import java.util.ArrayList;

/**
 * One page of chat messages.
 */
public class ChatModel extends PageModel {
    private ArrayList<Chat> list;

    public ArrayList<Chat> getList() {
        return list;
    }

    public void setList(ArrayList<Chat> list) {
        this.list = list;
    }
}
