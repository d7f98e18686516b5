/*
 * Defines the GraphQL mutation that adds tickets to the cart named by a token and maps the
 * server's reply into typed data classes. Each instance holds the three input variables, which
 * serialize into the request body next to the query text. On the way back, parse hands the JSON to
 * the response parser, which calls responseFieldMapper, and reading then runs down Data,
 * AddCartTickets, Cart, Promo_code and the TicketsList fragment. Every nested class pairs a
 * RESPONSE_FIELDS array with an invoke reader and a marshaller writer, all addressing fields by
 * index, so the three must stay aligned with each other and with QUERY_DOCUMENT.
 */
package com.dalderel.bluebuscustomer.cart

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.fragment.TicketsList
import com.dalderel.bluebuscustomer.type.CustomType
import com.dalderel.bluebuscustomer.type.TicketsInfo
import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * An immutable request value: equality and hashing come from cartToken, tickets and editId only,
 * so two mutations with the same inputs compare equal.
 */
data class AddCartTicketsMutation(
    val cartToken: String,
    val tickets: List<TicketsInfo>,
    val editId: Int
) : Mutation<AddCartTicketsMutation.Data, AddCartTicketsMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keys must match the $cartToken, $tickets and $editId names declared in QUERY_DOCUMENT,
        // because the server binds variables by name.
        override fun valueMap() = mapOf<String, Any?>(
                "cartToken" to cartToken,
                "tickets" to tickets,
                "editId" to editId
            )

        // Writes the same three variables into the request JSON; an empty tickets list still
        // writes an empty array, which satisfies the non-null [ticketsInfo!]! type.
        override fun marshaller() = InputFieldMarshaller {
            it.writeString("cartToken", cartToken)
            // Each TicketsInfo serializes itself through its own marshaller, so the shape of each
            // list element is decided by that type, not here.
            it.writeList("tickets") { listItemWriter ->
                tickets.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
            it.writeInt("editId", editId)
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The entry point the response parser uses to turn the JSON data object into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

    /**
     * All the parse overloads end here; the parser reads JSON from the source and applies the
     * scalar adapters when custom types such as ID and DATETIME are read.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wrapping the ByteString in an okio Buffer lets it share the BufferedSource path above.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passing false then true means no automatic persisted query and the full query text included
     * in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * The general overload that lets a caller choose persisted-query behaviour and whether to send
     * the document.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Returns data unchanged, since this mutation uses Data as both its raw and its wrapped result
     * type.
     */
    override fun wrapData(data: Data?): Data? = data

    companion object {
        const val OPERATION_ID: String = "f323adcd4337b34f82615d01fbfe1569dc5625e6a1c443f6aec7583bbfe280e8"

        /**
         * Minified once, when the companion is first used; the fragment definition is appended
         * because the cart selection spreads ...TicketsList, and the field arguments map the
         * server names ticketsInfo, token and edit_id to the client variables.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation addCartTickets(" +
                "${'$'}cartToken:String!, " +
                "${'$'}tickets:[ticketsInfo!]!, ${'$'}editId:Int!) {\n" +
                "  addCartTickets(ticketsInfo:${'$'}tickets, token: ${'$'}cartToken, edit_id: ${'$'}editId) {\n" +
                "    __typename\n" +
                "    cart {\n" +
                "      __typename\n" +
                "      id\n" +
                "      token\n" +
                "      promo_code {\n" +
                "        __typename\n" +
                "        name\n" +
                "        value\n" +
                "        code\n" +
                "      }\n" +
                "      ...TicketsList\n" +
                "      updated_at\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment TicketsList on Cart {\n" +
                "  __typename\n" +
                "  tickets {\n" +
                "    __typename\n" +
                "    id\n" +
                "    trip {\n" +
                "      __typename\n" +
                "      id\n" +
                "      ref_code\n" +
                "      locations {\n" +
                "        __typename\n" +
                "        id\n" +
                "        pivot {\n" +
                "          __typename\n" +
                "          time\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "    from_date\n" +
                "    from_location {\n" +
                "      __typename\n" +
                "      id\n" +
                "      name_en\n" +
                "      name_ar\n" +
                "      city {\n" +
                "        __typename\n" +
                "        id\n" +
                "        name_en\n" +
                "        name_ar\n" +
                "        lat\n" +
                "        long\n" +
                "      }\n" +
                "    }\n" +
                "    to_location {\n" +
                "      __typename\n" +
                "      id\n" +
                "      name_en\n" +
                "      name_ar\n" +
                "      city {\n" +
                "        __typename\n" +
                "        id\n" +
                "        name_en\n" +
                "        name_ar\n" +
                "        lat\n" +
                "        long\n" +
                "      }\n" +
                "    }\n" +
                "    seat_number\n" +
                "    price\n" +
                "    original_price\n" +
                "    qr_code_name\n" +
                "    seat_type {\n" +
                "      __typename\n" +
                "      id\n" +
                "      name_en\n" +
                "      name_ar\n" +
                "    }\n" +
                "    code\n" +
                "    routeLine {\n" +
                "      __typename\n" +
                "      id\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )

        /**
         * The name must match the mutation name in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "addCartTickets"
        }
    }

    /**
     * Root of the response; addCartTickets is nullable, so a null payload from the server gives
     * Data(null) instead of failing.
     */
    data class Data(val addCartTickets: AddCartTickets?) : Operation.Data {
        /**
         * A null addCartTickets makes writeObject receive a null marshaller, which writes the
         * field as null.
         */
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], addCartTickets?.marshaller())
        }

        companion object {
            /**
             * The argument map references variables by name with kind Variable, so the real values
             * are substituted from the operation's variables when the field is resolved; the names
             * must match valueMap.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "addCartTickets",
                    "addCartTickets",
                    mapOf<String, Any>(
          "ticketsInfo" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "tickets"
        ),
          "token" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "cartToken"
        ),
          "edit_id" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "editId"
        )),
                    true,
                    null
                )
            )

            /**
             * readObject calls the lambda only when the field holds an object, so a JSON null
             * yields a null addCartTickets.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val addCartTickets = reader.readObject<AddCartTickets>(RESPONSE_FIELDS[0]) { reader ->
                    AddCartTickets(reader)
                }
                return Data(addCartTickets)
            }

            /**
             * The same mapping as responseFieldMapper, exposed for callers that need a standalone
             * mapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
        }
    }

    /**
     * The __typename default applies only when code builds this directly; invoke always passes the
     * value read from the response.
     */
    data class AddCartTickets(val __typename: String = "addCartTicketsResponse", val cart: Cart?) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], cart?.marshaller())
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("cart", "cart", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AddCartTickets {
                // The non-null assertion throws NullPointerException when __typename is missing,
                // which aborts parsing of the whole response.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val cart = reader.readObject<Cart>(RESPONSE_FIELDS[1]) { reader ->
                    Cart(reader)
                }
                return AddCartTickets(__typename, cart)
            }

            fun Mapper(): ResponseFieldMapper<AddCartTickets> = ResponseFieldMapper { responseReader -> AddCartTickets.invoke(responseReader) }
        }
    }

    data class Cart(
        val __typename: String = "Cart",
        val id: String,
        val token: String,
        val promo_code: Promo_code?,
        val updated_at: String,
        val fragments: Fragments
    ) {
        /**
         * Fields are written in the same index order invoke reads them; id and updated_at need the
         * cast because forCustomType creates a CustomTypeField.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], token)
            writer.writeObject(RESPONSE_FIELDS[3], promo_code?.marshaller())
            writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, updated_at)
            // The fragment writes its fields onto the same writer, so they are merged into this
            // cart object instead of being nested under a separate key.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            /**
             * invoke and marshaller address these entries by position, so inserting or reordering
             * an entry shifts every later read and write.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("token", "token", null, false, null),
                ResponseField.forObject("promo_code", "promo_code", null, true, null),
                ResponseField.forCustomType("updated_at", "updated_at", null, false, CustomType.DATETIME, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Cart {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The ID scalar passes through the scalar adapters and is cast to String; a null
                // value throws at the assertion.
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val token = reader.readString(RESPONSE_FIELDS[2])!!
                val promo_code = reader.readObject<Promo_code>(RESPONSE_FIELDS[3]) { reader ->
                    Promo_code(reader)
                }
                // Read as a String, so an adapter that maps DATETIME to another type would make
                // this cast fail.
                val updated_at = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
                // Reuses the same reader because the fragment's fields sit on the cart object
                // itself, next to id and token.
                val fragments = Fragments(reader)
                return Cart(__typename, id, token, promo_code, updated_at, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Cart> = ResponseFieldMapper { responseReader -> Cart.invoke(responseReader) }
        }

        /**
         * Holds the cart's TicketsList fragment; it is non-null, because invoke asserts the
         * fragment was read.
         */
        data class Fragments(val ticketsList: TicketsList) {
            fun marshaller() = ResponseFieldMarshaller { writer ->
                writer.writeFragment(ticketsList.marshaller())
            }

            companion object {
                /**
                 * The fragment entry is keyed on __typename, which the reader consults from the
                 * current object before handing it to TicketsList.
                 */
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The assertion turns a null fragment result into a NullPointerException
                    // instead of a Cart with no tickets.
                    val ticketsList = reader.readFragment<TicketsList>(RESPONSE_FIELDS[0]) { reader ->
                        TicketsList(reader)
                    }!!
                    return Fragments(ticketsList)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader -> Fragments.invoke(responseReader) }
            }
        }
    }

    /**
     * A promo code attached to the cart; value is an Int and every field is required once the
     * object itself is present.
     */
    data class Promo_code(
        val __typename: String = "PromoCode",
        val name: String,
        val value: Int,
        val code: String
    ) {
        /**
         * Writes the four fields in RESPONSE_FIELDS order, so a reread through invoke reproduces
         * the same object.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeInt(RESPONSE_FIELDS[2], value)
            writer.writeString(RESPONSE_FIELDS[3], code)
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forInt("value", "value", null, false, null),
                ResponseField.forString("code", "code", null, false, null)
            )

            /**
             * Every field is asserted non-null: for example, a response carrying a name and a code
             * but "value": null throws at the readInt assertion, and the whole parse fails even
             * though promo_code itself may be null.
             */
            operator fun invoke(reader: ResponseReader): Promo_code {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val name = reader.readString(RESPONSE_FIELDS[1])!!
                val value = reader.readInt(RESPONSE_FIELDS[2])!!
                val code = reader.readString(RESPONSE_FIELDS[3])!!
                return Promo_code(__typename, name, value, code)
            }

            fun Mapper(): ResponseFieldMapper<Promo_code> = ResponseFieldMapper { responseReader -> Promo_code.invoke(responseReader) }
        }
    }
}
