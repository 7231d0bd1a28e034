/*
 * Message-driven bean version of the shared new-EJB-file wizard. It supplies the message bean
 * title, its two images and the file page that gathers the bean's details.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizard;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizardPage;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * NewMDBFileWizard implements the Message Bean File Wizard
 */
public class NewMDBFileWizard extends NewEJBFileWizard {

    public NewMDBFileWizard() 
    {
        // The title goes to the base wizard, and the large page image comes from the plugin's
        // image registry.
        super( EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_MDB_TITLE ) );

        super.setDefaultPageImageDescriptor( 
            EJBProjectUIPlugin.getDefault().getImageDescriptor( EJBProjectUIPlugin.MESSAGE_BEAN_WIZ_PAGE_IMAGE_KEY ) );
    }

    //--------------------------------------------------------------------------------
    // --------------------- NewEJBFileWizard Implementation --------------------------
    //--------------------------------------------------------------------------------

    @Override
    protected ImageDescriptor getDefaultImageDescriptor()
    {
        // Small wizard image for message beans, looked up by its registry key.
        return EJBProjectUIPlugin.getDefault().getImageDescriptor( EJBProjectUIPlugin.MESSAGE_BEAN_WIZ_IMAGE_KEY );		
    }

    /**
     * Builds the message bean page with the page name FilePage, the current selection, the title
     * and the message bean description.
     */
    @Override
    public NewEJBFileWizardPage createFilePage() 
    {
        return new NewMDBFileWizardPage( 
                "FilePage", 
                getSelection(), 
                EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_MDB_TITLE ),
                EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_MDB_DESCRIPTION ) );
    }

}
