// Stand-in for the maker's WPS office editor library (an office editor is not rebuilt): a document
// that the editor made or saved.
package com.okoj.excel_lib_rary.data.entity;

import java.io.Serializable;

public class WpsFileModel implements Serializable {
    public enum WpsFileType {word, excel, ppt}

    public String id;
    public String name;
    /** "w" Word, "s" Excel, "p" PPT. */
    public String fileType;
    /** The document's local copy. */
    public String path;

    public WpsFileModel(String id, String name, String fileType, String path) {
        this.id = id;
        this.name = name;
        this.fileType = fileType;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getFileType() {
        return fileType;
    }
}
