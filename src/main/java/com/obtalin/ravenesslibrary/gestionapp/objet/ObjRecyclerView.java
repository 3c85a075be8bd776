package com.obtalin.ravenesslibrary.gestionapp.objet;

/**
 * Base class of the items shown in a list.
 */
public class ObjRecyclerView {
}
