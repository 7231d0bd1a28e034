/*
 * Adds to the bean template values the primary key's field name and class, plus a flag for
 * automatic key generation, which defaults to false. These are plain properties with no checks,
 * and the string ones stay null until set.
 */
package com.bea.workshop.wls.ejb.core.template;

/**
 * Data model of the entity bean templates: adds the primary key.
 */
public class EntityTemplateBean extends EJBProjectTemplateBean {

    private String _primaryKeyFieldName;

    private String _primaryKeyClass;

    private boolean _automaticKeyGeneration;

    public String getPrimaryKeyFieldName() {
        return _primaryKeyFieldName;
    }

    public void setPrimaryKeyFieldName(String primaryKeyFieldName) {
        _primaryKeyFieldName = primaryKeyFieldName;
    }

    public String getPrimaryKeyClass() {
        return _primaryKeyClass;
    }

    public void setPrimaryKeyClass(String primaryKeyClass) {
        _primaryKeyClass = primaryKeyClass;
    }

    public boolean isAutomaticKeyGeneration() {
        return _automaticKeyGeneration;
    }

    public void setAutomaticKeyGeneration(boolean automaticKeyGeneration) {
        _automaticKeyGeneration = automaticKeyGeneration;
    }
}
