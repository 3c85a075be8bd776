package com.obtalin.ravenesslibrarycast.objet;

/**
 * What is sent to a cast device for one stream.
 */
public class MyCastMediaInfo {
    public String titre;
    public String sous_titre;
    public String image;
    public String stream;
}
