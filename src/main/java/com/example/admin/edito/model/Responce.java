package com.example.admin.edito.model;

import java.util.List;

/**
 * The bundled catalogue, overlayimg.json: its records are the overlay images.
 */
public class Responce {
    List<Overlaymodel> records;

    public List<Overlaymodel> getRecords() {
        return records;
    }
}
