/*
 * Holds a note being saved and checks it before saving: check returns the message for the first
 * part that is missing, or "" when every check passes.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

public class SaveNoteDetail implements Serializable {
    public long noteId;
    public String noteMain = "";
    public String noteAnswer = "";
    public String noteLocallaws = "";
    public String noteNationallaws = "";
    public float notePrice;
    public int notePublic;
    public String noteTitle = "";
    public String noteType = "";
    public String noteTypeStr = "";

    public boolean hasClass() {
        return !(isNullAndEmpty(noteType));
    }

    public boolean hasLaws() {
        return !isNullAndEmpty(noteLocallaws) || !isNullAndEmpty(noteNationallaws);
    }

    public boolean hasContent() {
        return !isNullAndEmpty(noteAnswer) && !isNullAndEmpty(noteMain) && !isNullAndEmpty(noteTitle);
    }

    public boolean hasShared() {
        return notePublic != 0;
    }

    public boolean isNullAndEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Tests run in order: category first, then title, main and answer, then laws. For example, a
     * note with a type and full content but both law fields empty gets the laws message. One law
     * field is enough, but content needs all three fields.
     */
    public String check() {
        String msg = "";
        if (!hasClass()) {
            msg = "请设置笔记分类";
        } else if (!hasContent()) {
            msg = "请完成问题、要点与详细讲解内容";
        } else if (!hasLaws()) {
            msg = "请完成法律法规内容";
        }
        return msg;
    }
}
