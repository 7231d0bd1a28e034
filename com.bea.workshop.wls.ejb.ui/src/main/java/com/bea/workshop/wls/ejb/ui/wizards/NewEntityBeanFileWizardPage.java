/*
 * Entity bean page of the new EJB file wizard. It adds an automatic key generation check box below
 * the base page's controls and gives the base class the entity annotations, allowed super types,
 * help id and template choice. The check box state decides which template id getTemplateId returns
 * and is copied into the EntityTemplateBean, whose primary key settings are fixed here.
 * createControl must therefore run before either of those methods is called.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import com.bea.workshop.common.informant.metadata.PotentialAnnotationRegistry;
import com.bea.workshop.wls.ejb.core.template.EJBProjectTemplateBean;
import com.bea.workshop.wls.ejb.core.template.EntityTemplateBean;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizardPage;

import java.io.InputStream;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class NewEntityBeanFileWizardPage extends NewEJBFileWizardPage {

	/**
	 * Created in createControl and null until then.
	 */
	private Button automaticKeyGeneration;

	//------------------------------------------------------------------------------------
	// -------------------- NewEJBFileWizardPage  Implementation -------------------------
	//------------------------------------------------------------------------------------

	protected NewEntityBeanFileWizardPage(
		String pageName,
		IStructuredSelection selection,
		String pageTitle,
		String pageDescription
	) {
		// The help context id is the plugin id followed by .new_weblogic_entity_bean_context.
		super(
				pageName,
				selection,
				pageTitle,
				pageDescription,
				EJBProjectUIPlugin.PLUGIN_ID + HELP_CONTEXT_ID);
	}

	@Override
	protected Map<String,String[]> getPotentialAnnotations() {
		// Entity bean annotations from the shared registry instance.
		return PotentialAnnotationRegistry.get().getEJBEntityAnnotations();
	}

	protected String[] getSuperTypes() {
		// Returns the shared static array itself, not a copy.
		return entitySuperTypes; 
	}

	public void createControl(Composite parent) 
	{
		super.createControl( parent );

		// Relies on the base page having set a Composite as its control, so the check box is added
		// to that same container.
		Composite topLevel = (Composite) this.getControl();

		this.automaticKeyGeneration = new Button( topLevel, SWT.CHECK );
		this.automaticKeyGeneration.setText( EJBProjectUIPlugin.getResourceString( "NewEntityBeanFileWizardPage.automatic-key-generation" ) );
		this.automaticKeyGeneration.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		// Starts unchecked, so a page the user leaves untouched yields the plain entity template.
		this.automaticKeyGeneration.setSelection( false );
	}

	protected InputStream getInitialContents( IFile file ) {
		return null;
	}

	protected String getTemplateId() 
	{
		// Checked gives the auto-key template id, and unchecked gives the plain entity one.
		if( this.automaticKeyGeneration.getSelection() ) {
			return "com.bea.workshop.wls.ejb.core.filetemplate.newAutoKeyEntityBean";			
		}

		return "com.bea.workshop.wls.ejb.core.filetemplate.newEntityBean";
	}

	protected EJBProjectTemplateBean createEJBProjectTemplateBean() 
	{		
		return new EntityTemplateBean();
	}

	protected void initializeEJBProjectTemplateBean( EJBProjectTemplateBean tb, IFile file ) 
	{
		// The base fields are filled first, then the entity-only ones.
		super.initializeEJBProjectTemplateBean( tb, file );

		// The cast holds because createEJBProjectTemplateBean above returns an EntityTemplateBean.
		EntityTemplateBean entityBean = (EntityTemplateBean) tb;

		// The key field name Key and the Integer key class below are the same whether or not
		// automatic key generation is chosen.
		entityBean.setPrimaryKeyFieldName( "Key" );

		entityBean.setAutomaticKeyGeneration( this.automaticKeyGeneration.getSelection() );

		entityBean.setPrimaryKeyClass( "java.lang.Integer" );
	}

    //--------------------------------------------------------------------
	// --------------------------- Constants ------------------------------
    //--------------------------------------------------------------------

	private static final String[] entitySuperTypes =	{ "EntityBean", "GenericEntityBean" };

	private final static String HELP_CONTEXT_ID = ".new_weblogic_entity_bean_context";
}
