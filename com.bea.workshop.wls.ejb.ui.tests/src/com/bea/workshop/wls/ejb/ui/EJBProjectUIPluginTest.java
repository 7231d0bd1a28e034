/*
 * Checks the plugin's string and image lookups. getResourceString and getString answer from the
 * bundle, and getString fills its argument into the message. Both hand back the key itself when
 * the bundle lacks it, and every image key yields a readable descriptor.
 */
package com.bea.workshop.wls.ejb.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class EJBProjectUIPluginTest {

    @Test
    void answersFromItsBundleAndGivesEveryImage() {
        assertEquals("New EJB Project", EJBProjectUIPlugin.getResourceString("NewEJBProjectWizard.title"));
        assertEquals("The type name hides the super type SessionBean.",
            EJBProjectUIPlugin.getString(EJBProjectUIPlugin.MSG_ERROR_SHADOWS_SUPER_TYPE, "SessionBean"));
        // A missing key comes back unchanged, and getString then ignores its argument "x".
        assertEquals("no.such.key", EJBProjectUIPlugin.getResourceString("no.such.key"));
        assertEquals("no.such.key", EJBProjectUIPlugin.getString("no.such.key", "x"));
        for (String key : new String[] { EJBProjectUIPlugin.ENTITY_BEAN_IMAGE_KEY, EJBProjectUIPlugin.SESSION_BEAN_IMAGE_KEY,
            EJBProjectUIPlugin.MESSAGE_BEAN_IMAGE_KEY, EJBProjectUIPlugin.ENTITY_BEAN_WIZ_IMAGE_KEY,
            EJBProjectUIPlugin.SESSION_BEAN_WIZ_IMAGE_KEY, EJBProjectUIPlugin.MESSAGE_BEAN_WIZ_IMAGE_KEY,
            EJBProjectUIPlugin.ENTITY_BEAN_WIZ_PAGE_IMAGE_KEY, EJBProjectUIPlugin.SESSION_BEAN_WIZ_PAGE_IMAGE_KEY,
            EJBProjectUIPlugin.MESSAGE_BEAN_WIZ_PAGE_IMAGE_KEY, EJBProjectUIPlugin.PROJECT_LABEL_DECORATOR_KEY }) {
            // Loading the image data, not just getting a descriptor, shows that the image behind
            // each key can be read; the key serves as the failure message.
            assertNotNull(EJBProjectUIPlugin.getDefault().getImageDescriptor(key).getImageData(100), key);
        }
    }
}
